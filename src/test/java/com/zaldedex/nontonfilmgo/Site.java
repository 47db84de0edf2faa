package com.zaldedex.nontonfilmgo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import filmsite.FilmSite;

/** Test helpers: the site stand-in, waiting on background work, and reading the site's pages. */
final class Site {
    private Site() {
    }

    static void start() {
        FilmSite.start();
    }

    /** Runs the main looper in 50 ms steps until the condition holds (at most 20 s). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String get(String path) throws IOException {
        return Jsoup.connect(Config.BASE_URL + path).ignoreContentType(true).execute().body();
    }

    /** The JSON of a "var NAME = ...;" line of a page, as the page's own script sees it. */
    static String scriptVar(String page, String name) {
        Matcher matcher = Pattern.compile("var " + name + " = (.*);").matcher(page);
        if (!matcher.find()) {
            fail("no " + name + " in page");
        }
        return matcher.group(1);
    }
}
