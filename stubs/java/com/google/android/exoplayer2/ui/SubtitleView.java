/* Stand-in for ExoPlayer 2.10's SubtitleView (that version is not served): an empty View that takes
   a text size and caption style and draws no cues. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public class SubtitleView extends View {

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFractionalTextSize(float fractionOfHeight) {
    }

    public void setStyle(CaptionStyleCompat style) {
    }
}
