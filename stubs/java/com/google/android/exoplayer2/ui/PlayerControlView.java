/* Stand-in for ExoPlayer 2.10's PlayerControlView (that version is not served): there are no playback
   controls; only the listener type remains. */
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {

    private PlayerControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
