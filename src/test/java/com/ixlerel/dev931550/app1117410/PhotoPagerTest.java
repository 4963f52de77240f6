/*
 * Tests the screen that pages through photos. It must open at the tapped photo with the right
 * theme and title, page on, and go Up. Captions must toggle across live pages and survive
 * recreation. Sharing goes through a FileProvider copy. Wallpaper is tried with and without
 * storage permission, including the direct write with its single confirmation, and the wallpaper
 * action must be absent on large screens. Each test reaches the pager as a user would, by tapping
 * a thumbnail on the index and starting the intent that tap produced.
 */
package com.ixlerel.dev931550.app1117410;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.ixlerel.dev931550.app1117410.GalleryTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The pager as a tap on thumbnail k starts it. */
    private static ActivityController<Photogallery_1610276956_08e4dfc529_Content> openPhoto(int k) {
        Photogallery_1610276956_08e4dfc529 index = startIndex();
        cell(index, k).itemView.performClick();
        // The started intent is only recorded, so it is replayed into a new controller to bring
        // the pager up.
        ActivityController<Photogallery_1610276956_08e4dfc529_Content> controller = Robolectric.buildActivity(
                Photogallery_1610276956_08e4dfc529_Content.class, shadowOf(index).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    private static View page(Photogallery_1610276956_08e4dfc529_Content pager, int position) {
        ViewPager viewPager = pager.findViewById(R.id.pager);
        // Asks the adapter for the fragment at that position and returns its view. The tests use
        // it only on pages the pager has built.
        return ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, position)).getView();
    }

    private static int captionVisibility(Photogallery_1610276956_08e4dfc529_Content pager, int position) {
        return page(pager, position).findViewById(R.id.caption_area).getVisibility();
    }

    private static void showPage(Photogallery_1610276956_08e4dfc529_Content pager, int position) {
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(position);
        idle();
    }

    @Test
    public void pagerOpensAtTappedPhotoPagesOnAndGoesUp() {
        Photogallery_1610276956_08e4dfc529_Content pager = openPhoto(2).get();

        // Thumbnail 2 opens the pager at item 2.
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Photo Gallery", pager.getTitle().toString());
        // A content screen gets its detail theme before super.onCreate; here it is the pinned
        // variant, not the base class's default.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, (int) shadowOf(pager).callGetThemeResId());
        View page = page(pager, 2);
        // The texts come from page 2's arguments.
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
        assertEquals(View.VISIBLE, captionVisibility(pager, 2));

        showPage(pager, 3);
        assertEquals("Orange", ((TextView) page(pager, 3).findViewById(R.id.photo_title)).getText().toString());

        // Up starts the index, which is getActivityClasses()[0], and finishes the pager.
        shadowOf(pager).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(pager).getNextStartedActivity();
        assertEquals(Photogallery_1610276956_08e4dfc529.class.getName(), up.getComponent().getClassName());
        assertTrue(pager.isFinishing());

        // Started without index_position, the pager falls back to the first photo.
        Photogallery_1610276956_08e4dfc529_Content plain =
                Robolectric.buildActivity(Photogallery_1610276956_08e4dfc529_Content.class).setup().get();
        assertEquals(0, ((ViewPager) plain.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        // Opened at 1, pages 0 to 2 exist (the current page and one on each side), so one toggle
        // must reach all three.
        ActivityController<Photogallery_1610276956_08e4dfc529_Content> controller = openPhoto(1);

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(controller.get(), 0));
        assertEquals(View.GONE, captionVisibility(controller.get(), 1));
        assertEquals(View.GONE, captionVisibility(controller.get(), 2));

        // Rebuilds the activity and its fragments from saved state. The hidden captions must come
        // back from each fragment's arguments.
        controller.recreate();
        idle();
        assertEquals(View.GONE, captionVisibility(controller.get(), 1));
        // Page 3 is first built after the toggle, so it too must start hidden.
        showPage(controller.get(), 3);
        assertEquals(View.GONE, captionVisibility(controller.get(), 3));

        // A second toggle shows the captions again on every live page.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 3));
        assertEquals(View.VISIBLE, captionVisibility(controller.get(), 2));
    }

    @Test
    public void shareFromPagerSendsFileProviderUriOfTheSameBytes() throws Exception {
        Photogallery_1610276956_08e4dfc529_Content pager = openPhoto(3).get();

        // Shares a FileProvider URI with read permission granted. The bytes read back through it
        // must equal the fourth photo.
        shadowOf(pager).clickMenuItem(R.id.share);
        Intent send = chosen(pager, Intent.ACTION_SEND);
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev931550.app1117410.provider", stream.getAuthority());
        assertArrayEquals(asset("photo_4.jpg"), bytes(app.getContentResolver().openInputStream(stream)));

        // A long press on the photo opens its context menu, and group 3, id 0 there shares too.
        assertTrue(page(pager, 3).findViewById(R.id.photo).performLongClick());
        assertTrue(pager.onContextItemSelected(contextItem(3, 0)));
        chosen(pager, Intent.ACTION_SEND);

        // A copy that can't be written shares nothing, and the screen stays up.
        File files = pager.getFilesDir();
        // The folder is emptied so it can be deleted and replaced by a plain file of the same
        // name, which makes any copy unwritable.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(pager).clickMenuItem(R.id.share);
        // No chooser is started and no exception escapes.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void wallpaperFromPagerCopiesPhotoUnderNextFreeNameAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission held, the menu action and context item group 1, id 0 each write a copy
        // and offer it to an ATTACH_DATA chooser. Page 2's photo is photo_3.jpg.
        Photogallery_1610276956_08e4dfc529_Content pager = openPhoto(2).get();

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = chosen(pager, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        pager.onContextItemSelected(contextItem(1, 0));
        chosen(pager, Intent.ACTION_ATTACH_DATA);

        assertTwoWallpaperCopies("photo_3.jpg");
    }

    @Test
    public void wallpaperWithoutPermissionIsRequestedAfterRationaleAndGoesOnOnlyWhenGranted() {
        // A rationale is due from the start, so the first attempt shows the dialog instead of
        // requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Photogallery_1610276956_08e4dfc529_Content pager = openPhoto(0).get();
        ShadowActivity shadow = shadowOf(pager);

        shadow.clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the dialog requests nothing at all.
        assertNull(shadow.getLastRequestedPermission());

        shadow.clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        shadow.getNextStartedActivity(); // the permission request itself

        // Denied, then empty, results start nothing. A granted result with the permission held
        // reaches the chooser.
        pager.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        pager.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadow.getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pager.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        chosen(pager, Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void directWriteWhereNoAppTakesThePhotoConfirmsOnlyItsOwnChange() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1610276956_08e4dfc529_Content pager = openPhoto(1).get();

        // A wallpaper change this screen did not make shows no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // startActivity now fails for an intent no activity resolves. The action then writes the
        // wallpaper itself, as the bitmap check shows.
        shadowOf(app).checkActivities(true);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts follow the write, but only one toast shows: the screen confirms
        // its own change once.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsOfferNoWallpaperAction() {
        Photogallery_1610276956_08e4dfc529_Content pager =
                Robolectric.buildActivity(Photogallery_1610276956_08e4dfc529_Content.class).setup().get();

        // The menu is built by hand and passed straight to onCreateOptionsMenu so its items can be
        // inspected.
        Menu menu = new MenuBuilder(pager);
        pager.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));
    }
}
