/* Stand-in for ExoPlayer 2.10's Util (that version is not served): the SDK level and a guess of the
   stream type from the address's file extension. */
package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {

    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;

    private Util() {
    }

    @C.ContentType
    public static int inferContentType(Uri uri, String overrideExtension) {
        String name;
        if (overrideExtension != null && !overrideExtension.isEmpty()) {
            name = overrideExtension.startsWith(".") ? overrideExtension : "." + overrideExtension;
        } else {
            name = uri.getPath();
        }
        if (name == null) {
            return C.TYPE_OTHER;
        }
        name = name.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (name.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (name.endsWith(".ism") || name.endsWith(".isml") || name.matches(".*\\.isml?/manifest")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
