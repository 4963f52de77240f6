/*
 * Helpers shared by the index and pager tests. They start the gallery the way the launcher does,
 * reach grid cells, build context-menu items, pull the target intent out of a chooser, and compare
 * saved or shared bytes with the packaged assets. idle runs the main looper's pending work so
 * posted results land before assertions.
 */
package com.ixlerel.dev931550.app1117410;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the gallery's tests share: the start from the launcher intent and the photos' bytes.
 */
final class GalleryTests {

    /**
     * Asset folder of the photos. It ends in a slash so file names append directly.
     */
    static final String GALLERY = "Photogallery_1610276956_08e4dfc529/gallery_0/";

    static Photogallery_1610276956_08e4dfc529 startIndex() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixlerel.dev931550.app1117410");
        // Checks that the launcher intent resolves to the index activity, so the tests go through
        // the real launch path.
        assertEquals(Photogallery_1610276956_08e4dfc529.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start and resume until it is visible. The idle
        // that follows lets the grid lay out before cells are looked up.
        Photogallery_1610276956_08e4dfc529 index =
                Robolectric.buildActivity(Photogallery_1610276956_08e4dfc529.class, launch).setup().get();
        idle();
        return index;
    }

    static RecyclerView.ViewHolder cell(Photogallery_1610276956_08e4dfc529 index, int position) {
        // Gives null for a cell not laid out, so callers ask only for positions on screen.
        return ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position);
    }

    /**
     * A bare item carrying a group and item id, handed to onContextItemSelected as if picked from
     * a context menu.
     */
    static MenuItem contextItem(int group, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity, String action) {
        // Consumes the last started intent, so each call checks the next one. If nothing was
        // started, chooser is null and the test fails.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    /** The photo copied twice into the one Pictures sub-folder: wallpaper.jpg, then wallpaper1.jpg. */
    static void assertTwoWallpaperCopies(String name) throws IOException {
        // Exactly one folder is expected under Pictures, and both copies in it must match the
        // asset byte for byte.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, folders.length);
        for (String copy : new String[]{"wallpaper.jpg", "wallpaper1.jpg"}) {
            assertArrayEquals(asset(name), bytes(new FileInputStream(new File(folders[0], copy))));
        }
    }

    static byte[] asset(String name) throws IOException {
        return bytes(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
    }

    /**
     * Reads to the end of the stream in 4 KB chunks, then closes it; a read of -1 ends the loop.
     */
    static byte[] bytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, n);
        }
        input.close();
        return output.toByteArray();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
