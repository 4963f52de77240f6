/*
 * Hands the intent straight to the calling activity's startActivity, adding no flags or checks of
 * its own.
 */
package com.ixlerel.dev931550.app1117410;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens from one another.
 */
public final class ActivityLauncher {

    public static void launch(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
