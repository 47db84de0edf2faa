/*
 * Builds a single-choice list of subtitle tracks for an ExoPlayer DefaultTrackSelector. The
 * renderer used is the first one PlayerActivityDw.showTabForRenderer accepts; entry 0 is "None"
 * and entry i + 1 is track group i of that renderer. A pick rewrites the selector's parameters:
 * "None" disables the renderer, and any other entry clears its overrides and forces the chosen
 * group's first track. onCreateDialog uses the renderer index without a -1 check, so callers check
 * willHaveContent first and create the dialog through createForTrackSelector.
 */
package com.zaldedex.nontonfilmgo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Lets the user pick one of the player's subtitle tracks, by language, or none.
 */
public class TrackSelectionDialog extends DialogFragment {
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        // False for a null selector, for no mapped track info yet, or when no renderer is
        // accepted.
        return trackSelector != null && textRenderer(trackSelector.getCurrentMappedTrackInfo()) != -1;
    }

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector,
                                                              DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        // Set directly on the instance; onCreateDialog and onDismiss read both fields without null
        // checks.
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /** The index of the first renderer that has subtitle tracks, or -1. */
    private static int textRenderer(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        if (mappedTrackInfo != null) {
            // Scans in renderer order and returns the first match, so later text renderers are
            // never offered.
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (PlayerActivityDw.showTabForRenderer(mappedTrackInfo, i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int renderer = textRenderer(trackSelector.getCurrentMappedTrackInfo());
        final TrackGroupArray groups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(renderer);
        // One slot more than there are groups: two groups give {"None", lang0, lang1}.
        String[] labels = new String[groups.length + 1];
        labels[0] = "None";
        for (int i = 0; i < groups.length; i++) {
            // Only the first format's language is shown for each group; Format.language is null
            // when a track declares none.
            labels[i + 1] = groups.get(i).getFormat(0).language;
        }
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        int checked = 0;
        // With the renderer enabled and an override on group 1, the list opens with entry 2
        // checked; in every other case entry 0, "None", is checked.
        if (!parameters.getRendererDisabled(renderer) && parameters.hasSelectionOverride(renderer, groups)) {
            checked = parameters.getSelectionOverride(renderer, groups).groupIndex + 1;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Subtitle")
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Overrides are cleared first, so the renderer keeps at most one; it is
                        // disabled exactly when "None" (0) is picked.
                        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters()
                                .clearSelectionOverrides(renderer)
                                .setRendererDisabled(renderer, which == 0);
                        if (which > 0) {
                            // Entry index minus one is the group: picking entry 2 selects track 0
                            // of group 1.
                            builder.setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(which - 1, 0));
                        }
                        trackSelector.setParameters(builder);
                        dialog.dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The caller's listener runs after the fragment's own dismissal handling, on every
        // dismissal.
        onDismissListener.onDismiss(dialog);
    }
}
