/* Stand-in for ExoPlayer 2.10's DefaultTrackSelector (that version is not served): stores the app's
   renderer-disabled flags and selection overrides; the stand-in player renders nothing with them. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The track selection factory is ignored, and overrides and disabled renderers are only stored;
 * unlike the library, where setParameters makes the player select tracks again, nothing here
 * reacts to them.
 */
public class DefaultTrackSelector extends MappingTrackSelector {

    private volatile Parameters parameters = new Parameters(new HashSet<Integer>(),
            new HashMap<Integer, Map<TrackGroupArray, SelectionOverride>>());

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters);
    }

    public void setParameters(ParametersBuilder builder) {
        this.parameters = builder.build();
    }

    public static final class Parameters {

        private final Set<Integer> disabledRenderers;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;

        private Parameters(Set<Integer> disabledRenderers,
                Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides) {
            this.disabledRenderers = disabledRenderers;
            this.overrides = overrides;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return disabledRenderers.contains(rendererIndex);
        }

        public boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            // The maps are keyed by TrackGroupArray, which in this stub has no content equality,
            // so a lookup only finds the same instance, whereas the library's TrackGroupArray
            // compares its groups.
            Map<TrackGroupArray, SelectionOverride> forRenderer = overrides.get(rendererIndex);
            return forRenderer != null && forRenderer.containsKey(groups);
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> forRenderer = overrides.get(rendererIndex);
            return forRenderer == null ? null : forRenderer.get(groups);
        }
    }

    public static final class ParametersBuilder {

        private final Set<Integer> disabledRenderers;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;

        private ParametersBuilder(Parameters from) {
            disabledRenderers = new HashSet<Integer>(from.disabledRenderers);
            overrides = copy(from.overrides);
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                disabledRenderers.add(rendererIndex);
            } else {
                disabledRenderers.remove(rendererIndex);
            }
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> forRenderer = overrides.get(rendererIndex);
            if (forRenderer == null) {
                forRenderer = new HashMap<TrackGroupArray, SelectionOverride>();
                overrides.put(rendererIndex, forRenderer);
            }
            forRenderer.put(groups, override);
            return this;
        }

        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            overrides.remove(rendererIndex);
            return this;
        }

        public Parameters build() {
            return new Parameters(new HashSet<Integer>(disabledRenderers), copy(overrides));
        }

        private static Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy(
                Map<Integer, Map<TrackGroupArray, SelectionOverride>> source) {
            Map<Integer, Map<TrackGroupArray, SelectionOverride>> result =
                    new HashMap<Integer, Map<TrackGroupArray, SelectionOverride>>();
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> entry : source.entrySet()) {
                result.put(entry.getKey(), new HashMap<TrackGroupArray, SelectionOverride>(entry.getValue()));
            }
            return result;
        }
    }

    public static final class SelectionOverride {

        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            // The library also sorts the copied track indices; this stub keeps them in the given
            // order.
            this.tracks = Arrays.copyOf(tracks, tracks.length);
        }
    }
}
