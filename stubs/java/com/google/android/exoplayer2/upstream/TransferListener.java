/* Stand-in for ExoPlayer 2.10's TransferListener (that version is not served): a marker; no transfer
   events are reported. */
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
