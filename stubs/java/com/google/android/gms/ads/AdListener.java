/* Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): no ad ever closes, so it is
   never called. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
