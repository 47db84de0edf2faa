/* Stand-in for ExoPlayer 2.10's MimeTypes (that version is not served): only the SubRip MIME type. */
package com.google.android.exoplayer2.util;

public final class MimeTypes {

    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }
}
