/*
 * Answers version and availability questions for the wallpaper actions and can open the system
 * live wallpaper picker. It holds no state.
 */
package com.ixlerel.dev931550.app1117410;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What the platform offers for setting a photo as wallpaper.
 */
public final class WallpaperHelper {

    /**
     * The set-as chooser takes the photo from Gingerbread on; older platforms get the asset
     * written straight to WallpaperManager.
     */
    public static boolean useChooser() {
        // SDK_INT 9 or higher picks the chooser; API 8 and below take the direct write.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * The gallery brings no live wallpaper of its own, so there is none to fall back to.
     */
    public static boolean isLiveWallpaperAvailable() {
        return false;
    }

    /**
     * Opens the system's live wallpaper picker.
     */
    public static void setLiveWallpaper(Context context) {
        // NEW_TASK lets this start from a non-activity context, which otherwise cannot start
        // activities.
        context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
