/* Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt): named sizes only. */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
