package com.zaldedex.nontonfilmgo;

public class Constant {
    /** The interstitial is shown on every AD_COUNT_SHOW-th opening. */
    public static final int AD_COUNT_SHOW = 3;
}
