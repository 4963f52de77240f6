/*
 * Adds only a public field d and the inflation constructor to ViewPager.
 */
package com.ixlerel.dev931550.app1117410;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of photo pages that photo_main holds.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Cleared by the screen each time a page is selected.
     */
    public Object d;

    /**
     * Layout inflation calls this two-argument constructor, so it must stay.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
