/*
 * Runs the app under Robolectric with native graphics on a 360x640dp xhdpi screen. It starts Site,
 * builds MainActivity through setup, and waits until the latest dialog has closed before reading
 * the section list. It then visits every section row and every card in it, scrolling each into
 * view so its holder exists, prints the title and card fields, waits about three seconds, and
 * writes a PNG of the drawn decor view.
 */
package com.zaldedex.nontonfilmgo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the README says (not one of the tests): the site stand-in, then MainActivity;
 * prints what the home screen shows and writes a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    /**
     * The view under id must be a TextView, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates holders only for positions near the screen, so it scrolls first and
     * waits until the holder for that adapter position exists.
     */
    private static View show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Site.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void start() throws Exception {
        Site.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reading starts only once the latest dialog is no longer showing.
        Site.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            View row = show(sections, i);
            System.out.println(text(row, R.id.category_title));
            RecyclerView cards = row.findViewById(R.id.category_list);
            for (int j = 0; j < cards.getAdapter().getItemCount(); j++) {
                View card = show(cards, j);
                System.out.println("  " + text(card, R.id.nameTextView) + " (" + text(card, R.id.tahun) + ") "
                        + text(card, R.id.kualitas) + " " + text(card, R.id.ratingTextView));
            }
            // Scrolled back so the picture shows each row from its first card.
            cards.scrollToPosition(0);
        }
        // Back to the first section, for the same reason.
        sections.scrollToPosition(0);
        // The end time is fixed once, so the condition turns true about three seconds after this
        // line.
        long end = System.currentTimeMillis() + 3000;
        Site.waitFor(() -> System.currentTimeMillis() > end);

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view: 360x640dp at xhdpi (2x) is 720x1280 pixels, at 4 bytes each
        // with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist; try-with-resources closes the stream even if compress throws.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }
}
