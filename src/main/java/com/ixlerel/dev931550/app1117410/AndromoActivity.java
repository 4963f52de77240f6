/*
 * Builds each screen in a fixed order and leaves subclasses to supply the title, layout and
 * top-level class names. onCreate applies the detail theme and title. initContent must then be
 * called by the subclass to set the layout, the Up arrow and the banner. onRestart reloads the
 * banner, and Up sends the user back to the first top-level screen. Whether a screen is a content
 * screen (isContentActivity) decides both its theme and whether Up is shown.
 */
package com.ixlerel.dev931550.app1117410;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's screens: detail theme, title, layout, action bar with Up, and the banner ad.
 * Each screen fills in the hooks below.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells from a screen's ad type whether its ads show; the type "none" turns them off.
     */
    public static class AdHelper {

        public boolean shouldShow(Activity activity, String adType) {
            return !"none".equals(adType);
        }
    }

    protected abstract boolean shouldShowAds();

    /**
     * Class names of the top-level screens; Up starts entry 0, so the array must hold at least one
     * name.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    /**
     * Sets the screen's content view.
     */
    protected abstract void setContentLayout();

    /**
     * Defaults to false, so a top-level screen keeps its manifest theme and shows no Up arrow.
     */
    protected boolean isContentActivity() {
        return false;
    }

    /**
     * The theme of a content screen.
     */
    protected int resolveDetailTheme() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean shouldShowBanner() {
        return true;
    }

    protected String getActivityType() {
        return "Screen";
    }

    protected String getScreenName() {
        return getActivityType() + ": " + getActivityTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window and action bar are built with the detail theme;
        // set later, it would not take full effect.
        if (isContentActivity()) {
            setTheme(resolveDetailTheme());
        }
        super.onCreate(savedInstanceState);
        // onCreate does not call initContent, so no layout or banner exists until the subclass
        // calls it.
        setTitle(getActivityTitle());
    }

    /**
     * Sets the layout, the action bar (Up on content screens) and the banner.
     */
    protected void initContent() {
        // The layout must come first: loadBanner looks up bannerAdLayout in it and finds nothing
        // before it is set.
        setContentLayout();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isContentActivity());
        }

        loadBanner();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen, its ads are loaded anew.
        reloadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("AndromoActivity", "Screen: " + getScreenName());
    }

    public void reloadAds() {
        loadBanner();
    }

    /**
     * A layout without bannerAdLayout gets no banner and no error. With banners off, the slot is
     * set to GONE so it takes no space.
     */
    private void loadBanner() {
        ViewGroup banner = findViewById(R.id.bannerAdLayout);
        if (banner == null) {
            return;
        }

        if (shouldShowBanner()) {
            AdLoader.loadAd(this, banner, AdConfig.AdUnitIds.BANNER);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the first top-level screen.
        if (item.getItemId() == android.R.id.home) {
            // An explicit intent by class name. CLEAR_TOP closes whatever sits above an existing
            // instance of that screen instead of stacking a new one, and finish() removes this
            // screen.
            Intent intent = new Intent().setClassName(this, getActivityClasses()[0]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
