/* Stand-in for ExoPlayer 2.10's BehindLiveWindowException (that version is not served): the stand-in
   player never throws it; it exists for instanceof checks. */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
