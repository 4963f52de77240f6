/*
 * Reads the screen-size bits of the system configuration to decide whether wallpaper actions are
 * hidden.
 */
package com.ixlerel.dev931550.app1117410;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * What the device allows.
 */
public final class DeviceUtils {

    /**
     * Wallpaper actions are not offered on tablets, told by a large or bigger screen.
     */
    public static boolean isWallpaperUnsupported() {
        // The mask keeps only the size class, so LARGE and XLARGE pass and SMALL and NORMAL fail.
        // It reads the system resources, not an activity's.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
