package lib.ads.core;

/**
 * Stand-in for the ad layer's networks. The ad layer can't be had; no ads are shown.
 */
public enum AdFormat {
    FACEBOOK, ADMOB
}
