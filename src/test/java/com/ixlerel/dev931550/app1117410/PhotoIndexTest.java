/*
 * Tests the index screen as launched from the launcher intent: the grid layout and its thumbnails,
 * a tap opening the pager, and the cache handling a view re-bound to another photo. They also
 * cover sharing through the asset provider and setting a wallpaper with and without storage
 * permission. Tests that need loads to finish replace the AsyncTask executor. Either each task
 * runs at once, or tasks are queued so the test picks the order they finish in.
 */
package com.ixlerel.dev931550.app1117410;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import static com.ixlerel.dev931550.app1117410.GalleryTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void launcherOpensTitledGridOfEveryThumbnail() {
        // Runs every ImageLoadTask inline, so each thumbnail is decoded and set before the
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Photogallery_1610276956_08e4dfc529 index = startIndex();

        assertEquals("Photo Gallery", index.getTitle().toString());
        RecyclerView grid = index.findViewById(R.id.recycler);
        // The gallery holds four photos.
        assertEquals(4, grid.getAdapter().getItemCount());
        // 320 / 3 = 106 px a column gives 3.02 columns, rounded up to 4 of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Exactly one item decoration is added to the grid.
        assertEquals(1, grid.getItemDecorationCount());
        for (int position = 0; position < 4; position++) {
            ImageView thumbnail = cell(index, position).itemView.findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            // Each thumbnail is one column wide: 320 px over 4 columns.
            assertEquals(80, thumbnail.getLayoutParams().width);
        }
        // A gap between the first two cells shows the spacing is applied.
        assertTrue(cell(index, 1).itemView.getLeft() > cell(index, 0).itemView.getRight());
        // Both ad slots are collapsed on the index.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.bannerAdLayout).getVisibility());
    }

    @Test
    public void tapOnThumbnailOpensPagerAtThatPhoto() {
        Photogallery_1610276956_08e4dfc529 index = startIndex();

        // Position 2 is the third thumbnail. The intent must carry it so the pager opens at that
        // photo, and CLEAR_TOP reuses an existing pager instead of stacking one.
        cell(index, 2).itemView.performClick();

        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1610276956_08e4dfc529_Content.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("index_position", -1));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void viewReboundToAnotherPhotoKeepsTheNewerImage() {
        List<Runnable> loads = new ArrayList<Runnable>();
        // Queues tasks without running them, so the test controls when each one finishes.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ImageCache cache = ImageCache.getInstance(app);
        ImageView view = new ImageView(app);
        String older = GALLERY + "photo_1.jpg";
        String newer = GALLERY + "photo_2.jpg";

        // The tag is set as a binding would, since ImageLoadTask shows only an image whose
        // reference matches the tag.
        view.setTag(older);
        // Both gets are misses, each queuing one task: loads 0 and 1.
        assertNull(cache.get(older, new ImageLoadTask(view, older)));
        view.setTag(newer);
        assertNull(cache.get(newer, new ImageLoadTask(view, newer)));
        // The older load finishes last.
        loads.get(1).run();
        loads.get(0).run();
        // Lets the results posted back to the main thread run.
        idle();

        // Both are cached now, so their tasks don't run.
        assertSame(cache.get(newer, new ImageLoadTask(view, newer)), view.getDrawable());
        assertNotNull(cache.get(older, new ImageLoadTask(view, older)));
        // Still two: the hits started no new task.
        assertEquals(2, loads.size());
    }

    @Test
    public void shareFromIndexSendsAssetUriThatOpensToThePhoto() throws Exception {
        Photogallery_1610276956_08e4dfc529 index = startIndex();

        // Long press opens the context menu for the second cell. Group 3, id 1 is then handled as
        // if chosen from it.
        assertTrue(cell(index, 1).itemView.performLongClick());
        assertTrue(index.onContextItemSelected(contextItem(3, 1)));

        // The shared URI is the asset provider's authority followed by the asset path. Cell 1 maps
        // to photo_2.jpg.
        Uri stream = chosen(index, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ixlerel.dev931550.app1117410.provider.FileAssetProvider/" + GALLERY + "photo_2.jpg",
                stream.toString());
        // Type and bytes are read back through FileAssetProvider and must match the packaged
        // asset.
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        assertArrayEquals(asset("photo_2.jpg"), bytes(app.getContentResolver().openInputStream(stream)));
    }

    @Test(expected = FileNotFoundException.class)
    public void assetProviderRefusesPathThatNamesNoAsset() throws Exception {
        // A path naming no asset makes openAssetFile throw FileNotFoundException.
        app.getContentResolver().openAssetFileDescriptor(Uri.parse(
                "content://com.ixlerel.dev931550.app1117410.provider.FileAssetProvider/" + GALLERY + "none.jpg"), "r");
    }

    @Test
    public void wallpaperFromIndexCopiesPhotoUnderNextFreeNameAndOffersIt() throws Exception {
        // Permission is granted up front, so the action goes straight to copying and the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1610276956_08e4dfc529 index = startIndex();

        assertTrue(index.onContextItemSelected(contextItem(1, 3)));
        Intent attach = chosen(index, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        // The receiving app gets both read and write grants on the copy's URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        // The same action runs twice. The second copy must take the next free name instead of
        // overwriting the first.
        index.onContextItemSelected(contextItem(1, 3));

        assertTwoWallpaperCopies("photo_4.jpg");
    }

    @Test
    public void wallpaperWithoutPermissionIsRequestedAfterRationaleAndGoesOnOnlyWhenGranted() {
        Photogallery_1610276956_08e4dfc529 index = startIndex();
        ShadowActivity shadow = shadowOf(index);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With no permission and no rationale due, the action requests storage permission at once,
        // with request code 2.
        index.onContextItemSelected(contextItem(1, 0));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        shadow.getNextStartedActivity(); // the permission request itself

        // A rationale is now due, so the next attempt shows a dialog with the permission text
        // instead of requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        index.onContextItemSelected(contextItem(1, 0));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(index.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Declining requests nothing; the last request stays the same object.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertSame(request, shadow.getLastRequestedPermission());
        // Accepting the rationale issues a fresh request.
        index.onContextItemSelected(contextItem(1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(request, shadow.getLastRequestedPermission());
        shadow.getNextStartedActivity();

        // A denied result and an empty one, as when the request is interrupted, must start
        // nothing. Only a granted result, with the permission actually held, goes on to the
        // chooser.
        index.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_DENIED});
        index.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadow.getNextStartedActivity());
        shadowOf(app).grantPermissions(storage);
        index.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        chosen(index, Intent.ACTION_ATTACH_DATA);
    }
}
