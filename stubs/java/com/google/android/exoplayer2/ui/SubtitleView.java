/* Stand-in for ExoPlayer 2.10's SubtitleView (that version is not served): an empty View that stores
   the text size and caption style it is given; no cues are drawn. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public class SubtitleView extends View {

    private float fractionalTextSize;
    private CaptionStyleCompat style;

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFractionalTextSize(float fractionOfHeight) {
        this.fractionalTextSize = fractionOfHeight;
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
    }
}
