package com.ixlerel.dev931550.app1117410;

/**
 * Stand-in for the ad network's settings: the ad unit ids, here plain names.
 */
public final class AdConfig {

    public static final class AdUnitIds {
        public static final String BANNER = "banner";
        public static final String CONTENT = "content";
    }
}
