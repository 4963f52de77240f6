/*
 * A single callback carrying the tapped photo's position in the index.
 */
package com.ixlerel.dev931550.app1117410;

/**
 * Told when a photo in the index is tapped.
 */
public interface PhotoClickListener {

    void openPhoto(int position);
}
