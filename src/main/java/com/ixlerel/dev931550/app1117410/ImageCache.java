/*
 * A single LRU cache of decoded bitmaps for the whole process, created on first use and budgeted
 * in kilobytes. get returns a hit at once, or starts the ImageLoadTask it is given. That task
 * later calls put on the same instance from onPostExecute, so on a miss the caller gets null now
 * and the view is filled when decoding ends.
 */
package com.ixlerel.dev931550.app1117410;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded images, keyed by asset reference.
 */
public final class ImageCache {

    private static ImageCache instance = null;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String reference, BitmapDrawable drawable) {
                // Each entry costs its bitmap's bytes in whole kilobytes plus one. Even a tiny
                // bitmap therefore counts at least 1 toward maxKilobytes.
                return drawable.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        // Example: a maxMemory of 268435456 bytes is 262144 KB, and an eighth of that is a 32768
        // KB budget. Synchronized so two threads cannot each create an instance.
        if (instance == null) {
            // An eighth of the memory the app may use.
            instance = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; else runs the task, which fills the cache and its view
     * later, and returns null.
     */
    public BitmapDrawable get(String reference, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(reference);

        if (drawable == null) {
            // A miss runs the task on the shared thread pool, so several loads decode in parallel.
            // Each miss starts its own task, and a task object can execute only once, so it must
            // not be reused.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String reference, BitmapDrawable drawable) {
        cache.put(reference, drawable);
    }
}
