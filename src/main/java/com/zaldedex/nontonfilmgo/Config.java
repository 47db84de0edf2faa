package com.zaldedex.nontonfilmgo;

/**
 * App-wide settings: the film site's address, the ad and play switches ("on"/"off"), the ad unit
 * ids and the address that reports are mailed to.
 */
public class Config {
    public static final String BASE_URL = "http://localhost";
    public static final String ADS = "on";
    public static final String PLAY = "on";
    public static final String BANNER_ID = "banner-ad-unit";
    public static final String INTER_ID = "interstitial-ad-unit";
    public static final String EMAIL_REPORT = "report@example.com";
}
