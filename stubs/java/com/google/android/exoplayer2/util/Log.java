/* Stand-in for ExoPlayer 2.10's Log (that version is not served): forwards debug messages to
   android.util.Log. */
package com.google.android.exoplayer2.util;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
