package com.ixlerel.dev931550.app1117410;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad network's loader; no ad service is reached. Where the screen's ads are on,
 * the layout shows a plain placeholder naming the ad unit; else the layout is hidden.
 */
public final class AdLoader {

    public static void loadAd(AndromoActivity activity, ViewGroup layout, String adUnitId) {
        if (layout == null) {
            return;
        }

        layout.removeAllViews();
        if (!activity.shouldShowAds()) {
            layout.setVisibility(View.GONE);
            return;
        }

        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad: " + adUnitId);
        layout.addView(placeholder);
        layout.setVisibility(View.VISIBLE);
    }
}
