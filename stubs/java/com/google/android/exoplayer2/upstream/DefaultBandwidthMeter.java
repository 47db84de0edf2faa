/* Stand-in for ExoPlayer 2.10's DefaultBandwidthMeter (that version is not served): measures nothing;
   it only satisfies the BandwidthMeter and TransferListener parameters. */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
