/*
 * Decodes an asset on a background thread. Back on the main thread, it stores the result in the
 * shared ImageCache and sets it on the ImageView only if the view's tag still equals this task's
 * reference. The view is held weakly and only the application context is kept, so a pending task
 * does not keep the view or its activity alive.
 */
package com.ixlerel.dev931550.app1117410;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset image off the main thread, puts it in the ImageCache and shows it in the view
 * only while the view is still tagged with the same reference.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final Context context;
    private final WeakReference<ImageView> viewReference;
    private final String imageReference;

    public ImageLoadTask(ImageView view, String imageReference) {
        this.context = view.getContext().getApplicationContext();
        this.viewReference = new WeakReference<ImageView>(view);
        this.imageReference = imageReference;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // A failed open or read yields null, as does a stream BitmapFactory cannot decode.
        // try-with-resources closes the stream either way.
        try (InputStream input = context.getAssets().open(imageReference)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // Nothing decoded: nothing is cached and the view keeps what it shows, so a later get for
        // this reference starts another task.
        if (drawable == null) {
            return;
        }

        // Cached even when the view was re-bound or collected, so the next bind of this reference
        // is a hit.
        ImageCache.getInstance(context).put(imageReference, drawable);

        // A view re-bound to another photo meanwhile carries that photo's tag.
        ImageView view = viewReference.get();
        if (view != null && imageReference.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
