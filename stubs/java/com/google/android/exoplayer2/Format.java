/* Stand-in for ExoPlayer 2.10's Format (that version is not served): holds only the id, MIME type and
   language of a text track. */
package com.google.android.exoplayer2;

public final class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final String language;

    private Format(String id, String sampleMimeType, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags,
            String language, Object drmInitData) {
        return new Format(id, sampleMimeType, language);
    }
}
