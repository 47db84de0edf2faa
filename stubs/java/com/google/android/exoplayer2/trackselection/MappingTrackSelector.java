/* Stand-in for ExoPlayer 2.10's MappingTrackSelector (that version is not served): holds the renderer to
   track-group mapping that the stand-in player sets on prepare(). */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * The library sets the mapping itself during track selection and has no public setter; here the
 * player sets it on prepare.
 */
public abstract class MappingTrackSelector {

    private volatile MappedTrackInfo currentMappedTrackInfo;

    public MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    public void setCurrentMappedTrackInfo(MappedTrackInfo info) {
        this.currentMappedTrackInfo = info;
    }

    public static final class MappedTrackInfo {

        private final int[] rendererTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTypes = rendererTypes;
            this.rendererTrackGroups = rendererTrackGroups;
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
