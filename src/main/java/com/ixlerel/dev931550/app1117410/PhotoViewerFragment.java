/*
 * newInstance packs the asset path, texts, caption state and colours into the argument bundle, and
 * onCreateView reads them back to build the page. setCaptionVisible writes the new state into
 * those same arguments before touching the view. A page created later, or rebuilt after the
 * activity is recreated, therefore starts with the current state. captionArea is the only view
 * reference kept, and it lives from onCreateView to onDestroyView.
 */
package com.ixlerel.dev931550.app1117410;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the photo pager: the photo, its title and its caption. Everything it shows is kept
 * in its arguments, so it survives being recreated.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "caption_visible";
    private static final String PAGE_SETTINGS = "page_settings";

    private View captionArea = null;

    /**
     * Use this instead of the constructor. A fragment recreated by the framework keeps only its
     * arguments, so anything set another way is lost.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, PageSettings pageSettings) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        args.putSerializable(PAGE_SETTINGS, pageSettings);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // attachToRoot is false because the pager adds the returned view itself.
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        TextView title = page.findViewById(R.id.photo_title);
        TextView caption = page.findViewById(R.id.photo_caption);

        title.setText(args.getString(TITLE));
        caption.setText(args.getString(CAPTION));

        // Optional: without settings the layout's own colours stay.
        PageSettings settings = (PageSettings) args.getSerializable(PAGE_SETTINGS);
        if (settings != null) {
            page.setBackgroundColor(settings.backgroundColor);
            title.setTextColor(settings.textColor);
            caption.setTextColor(settings.textColor);
        }

        // Decoded on the main thread straight from the asset, bypassing ImageCache. A missing
        // asset leaves the ImageView empty instead of failing the page.
        try (InputStream input = inflater.getContext().getAssets().open(args.getString(ASSET_PATH))) {
            ((ImageView) page.findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(input, null));
        } catch (IOException e) {
            // the page shows no photo
        }

        // Kept so a later toggle can reach it. The starting visibility comes from the arguments,
        // which hold the latest toggle.
        captionArea = page.findViewById(R.id.caption_area);
        captionArea.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so the fragment holds no detached view and later toggles only
        // update the arguments.
        captionArea = null;
    }

    public void setCaptionVisible(boolean visible, boolean withAnimation) {
        // Recorded first, even with no view, so the next onCreateView applies it.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);

        // Returns early when there is no view or the area already shows the requested state, so
        // repeated calls do not restart a fade.
        if (captionArea == null || (captionArea.getVisibility() == View.VISIBLE) == visible) {
            return;
        }

        captionArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (withAnimation) {
            // Visibility changes at once. The fade then runs for the platform's short animation
            // time.
            Animation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionArea.startAnimation(fade);
        }
    }
}
