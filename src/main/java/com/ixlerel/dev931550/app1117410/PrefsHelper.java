/*
 * Reads one int from the app's default shared preferences.
 */
package com.ixlerel.dev931550.app1117410;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's saved settings.
 */
public final class PrefsHelper {

    /**
     * Must match the key the index is stored under; otherwise every read falls back to -1.
     */
    private static final String SELECTED_INDEX = "selected_index";

    /**
     * The saved photo index, or -1 when none is saved.
     */
    public static int loadSelectedIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SELECTED_INDEX, -1);
    }
}
