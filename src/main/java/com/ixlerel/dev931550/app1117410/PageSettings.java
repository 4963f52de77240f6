/*
 * Reads the page background colour and caption text colour from resources once. They are kept as a
 * Serializable value that PhotoViewerFragment carries in its arguments and applies to each page.
 */
package com.ixlerel.dev931550.app1117410;

import android.content.Context;
import android.content.res.Resources;

import java.io.Serializable;

/**
 * How every photo page looks, read from the app's colours.
 */
public final class PageSettings implements Serializable {

    /**
     * Package-private, so PhotoViewerFragment reads them directly. As plain ints they serialize
     * with the object.
     */
    final int backgroundColor;
    final int textColor;

    private PageSettings(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public static PageSettings from(Context context) {
        Resources res = context.getResources();
        return new PageSettings(res.getColor(R.color.photo_page_background), res.getColor(R.color.photo_caption_text));
    }
}
