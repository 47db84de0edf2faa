/* Stand-in for ExoPlayer 2.10's SimpleExoPlayerView (that version is not served): an empty FrameLayout
   that ignores its player; nothing is drawn and no controller is shown. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
    }
}
