/* Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): never loads, so it is
   never shown and its listener is never called. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // No ad service: no ad comes.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing was loaded, so there is nothing to show.
    }

    public void setAdListener(AdListener adListener) {
        // Nothing loads, so nothing closes: the listener is never called.
    }
}
