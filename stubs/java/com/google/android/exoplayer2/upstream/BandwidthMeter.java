/* Stand-in for ExoPlayer 2.10's BandwidthMeter (that version is not served): a marker; nothing is
   measured. */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
