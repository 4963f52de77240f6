/*
 * Shows the gallery's photos, which are bundled as app assets, in a swipeable pager with one
 * fragment per entry of the photo file array, and lets the user toggle captions, share the current
 * photo or set it as wallpaper. onCreate builds the adapter, jumps to the index passed in the
 * launching intent, and registers a wallpaper-change receiver that onDestroy unregisters. Caption
 * visibility lives in captionsVisible; it is pushed to fragments on scroll, selection and menu
 * toggle, and it survives recreation under the saved-state key "CaptionState". Sharing copies the
 * asset into internal storage behind a FileProvider. Setting the wallpaper first checks storage
 * write permission, then copies the asset into public Pictures storage and opens an attach-data
 * chooser, falling back to WallpaperManager when nothing handles it.
 */
package com.ixlerel.dev931550.app1117410;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1610276956_08e4dfc529_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int lastPosition = -1;
    /**
     * When true, onCreate moves the pager to the "index_position" extra of the launching intent.
     */
    private boolean scrollToIndex = true;
    /**
     * Gates the wallpaper options menu item, the wallpaper context menu item, and both
     * setWallpaper paths.
     */
    private boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsAvailable = true;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it
     * lives exactly as long as the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
    /**
     * Set to true just before a direct WallpaperManager.setStream call and cleared on IOException
     * or by the receiver, so the success toast appears only for changes started by those direct
     * calls, not by the chooser path.
     */
    private boolean wallpaperPending = false;
    /**
     * Each fragment gets this value when getItem creates it, so onCreate must settle it before the
     * adapter builds any page.
     */
    private boolean captionsVisible = captionsAvailable;
    /**
     * Built in onCreate before the adapter exists and handed to every new PhotoViewerFragment.
     */
    private PageSettings pageConfig = null;
    /**
     * Set to 2 in requestWallpaperSet before the rationale dialog can use it, matching the code
     * that onRequestPermissionsResult accepts.
     */
    private int storagePermissionRequestCode;
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.AdHelper adHelper = new AndromoActivity.AdHelper();

    @Override
    protected final boolean shouldShowAds() {
        return adHelper.shouldShow(this, "none");
    }

    @Override
    protected final int resolveDetailTheme() {
        // Only the two unpinned detail themes are swapped; any other theme the superclass resolves
        // is returned unchanged.
        int themeResId = super.resolveDetailTheme();

        // Swap unpinned detail themes for their pinned variants
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeResId;
    }
    
    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() { return "Photo";  }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Photogallery_1610276956_08e4dfc529_activity_title);
    }

    @Override
    protected final boolean isContentActivity() {
        return true;
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass has set up the activity and before the receiver, pager and ad
        // are wired up.
        initContent();

        // Restore the caption visibility, if it was saved
        if (savedInstanceState != null) {
            // A bundle without the key falls back to showing captions.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = captionsAvailable;
        }

        // Must run before the adapter is created so that fragments never receive a null config.
        pageConfig = PageSettings.from(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts a 16dp gap between pages to pixels for this screen; at a density of 2.0, for
        // example, that is 32 pixels.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // Lets a long press on the pager open the menu built in onCreateContextMenu.
        registerForContextMenu(pager);

        if (scrollToIndex) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            int index = -1;

            if (extras != null) {
                // Without the extra the index stays -1 and the pager stays on its first page.
                index = extras.getInt("index_position", -1);
            }

            if (index != -1) {
                // Passing false jumps straight to the page without a smooth-scroll animation.
                pager.setCurrentItem(index, false);
            }
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Loads the content-screen ad into its container; reloadAds repeats the same call.
        AdLoader.loadAd(this, adLayout, AdConfig.AdUnitIds.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister receiver for wallpaper change
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdUnitIds.CONTENT);
    }

    /**
     * Returns null when sharing is off, when the index has no photo path, or when copying fails
     * for any reason. Otherwise it copies the asset into the app's files directory under a name
     * made of the current time in milliseconds plus the asset's extension, so
     * "gallery_0/beach.png" becomes "<millis>.png". It then wraps that file in a content URI from
     * the FileProvider whose authority is the package name plus ".provider", which must match a
     * provider configured for the app.
     */
    private Intent createShareIntent(int index) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String path = getPhotoPath(index);

        if (path != "") {
            // The extension keeps its dot, so "beach.png" yields ".png".
            String extension = path.substring(path.lastIndexOf("."));

            String filename = System.currentTimeMillis() + extension;
            File externalFile = new File(getFilesDir(), filename);

            try {
                InputStream inputStream = getAssets().open(path);
                byte[] buf = new byte[1024];
                int bytesRead;
                FileOutputStream outputStream = new FileOutputStream(externalFile);

                // Copies in 1 KB chunks until read reports end of stream.
                while ((bytesRead = inputStream.read(buf, 0, buf.length)) > 0) {
                    outputStream.write(buf, 0, bytesRead);
                }
                outputStream.close();
                inputStream.close();

                Uri extUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", externalFile);
                // Without this grant the receiving app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, extUri);
                return shareIntent;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with the share_using string; a null share
     * intent makes this return null too.
     */
    private Intent createShareChooser(int index) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = null;
        Intent result = null;

        shareIntent = createShareIntent(index);
        if (shareIntent != null) {
            result = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }

        return result;
    }

    /**
     * Get the path to the photo at the given index.
     * @param index The desired index.
     * @return The path as a string.
     */
    private String getPhotoPath(int index) {
        // The photo file array is read again on each call instead of being cached.
        final Resources res = getResources();
        final String[] photoPageFiles = res.getStringArray(R.array.Photogallery_1610276956_08e4dfc529_photo_files);

        // An out-of-range index or a blank entry returns "". For example, index 0 with the entry
        // "a.jpg" returns "Photogallery_1610276956_08e4dfc529/gallery_0/a.jpg".
        if (index >= 0 && index < photoPageFiles.length && !"".equals(photoPageFiles[index])) {
            return "Photogallery_1610276956_08e4dfc529/gallery_0/" + photoPageFiles[index];
        }

        return "";
    }

    /**
     * Update the caption for the fragment at the given index. The fragment may be partially
     * transitioned off-screen, so we can't depend on the caption being visible by just looking at
     * the ViewPager's current page position.
     *
     * @param position The page whose caption is updated.
     * @param visible Whether the caption is shown.
     * @param withAnimation Whether the change is animated.
     */
    private void updateFragmentCaption(int position, boolean visible, boolean withAnimation) {
        // Make sure the position is within bounds
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }

        // The adapter's instantiateItem returns the existing fragment for this position, or builds
        // one, and also refreshes the weak-reference cache entry.
        PhotoViewerFragment selected = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager,
                position);

        if (selected != null) {
            selected.setCaptionVisible(visible, withAnimation);
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While scrolling, position is the left page and position + 1 the page coming into view,
        // and both are partly on screen; position + 1 past the last page is dropped by the bounds
        // check.
        updateFragmentCaption(position, captionsVisible, false);
        updateFragmentCaption(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.d = null;
        // Re-applies the caption state once a page settles as selected.
        updateFragmentCaption(position, captionsVisible, false);
    }

    /**
     * Creates PhotoViewerFragment pages from the parallel file, title and caption arrays. It
     * records each live fragment in fragmentCache as a weak reference keyed by position, so the
     * caption toggle can reach pages that exist without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
            fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final int getCount() {
            // The count is the length of the file array, so the title and caption arrays must have
            // at least as many entries for getItem to index them.
            final Resources res = getResources();
            final String[] photoPageFiles = res.getStringArray(R.array.Photogallery_1610276956_08e4dfc529_photo_files);
            return photoPageFiles.length;
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources res = getResources();
            
            if(res != null) {
                final String[] photoPageFiles = res.getStringArray(R.array.Photogallery_1610276956_08e4dfc529_photo_files);
                final String[] photoPageTitles = res.getStringArray(R.array.Photogallery_1610276956_08e4dfc529_photo_titles);
                final String[] photoPageCaptions = res.getStringArray(R.array.Photogallery_1610276956_08e4dfc529_photo_captions);
                // All three arrays are indexed by the same position; if the resources or any array
                // are missing, the method returns null instead of a fragment.
                if (photoPageFiles != null && photoPageTitles != null && photoPageCaptions != null)
                    return PhotoViewerFragment.newInstance("Photogallery_1610276956_08e4dfc529/gallery_0/" + photoPageFiles[position], photoPageTitles[position], photoPageCaptions[position], captionsVisible, pageConfig);
            }
            return null;
        }
        /**
         * Entries are never removed, only cleared, so get() on a cleared reference returns null
         * and the caption loop skips it.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            // Clears the reference once the page is torn down, so the caption toggle stops
            // updating the fragment.
            WeakReference<Fragment> weakRef = fragmentCache.get(position);
            if(weakRef != null){
                weakRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

                // Drops any older reference for this position before storing the fragment the
                // superclass returned, which may be a restored one.
                WeakReference<Fragment> weakRef = fragmentCache.get(position);
                if (weakRef != null) {
                    weakRef.clear();
                }

                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
          return obj;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu resource
        MenuInflater inflater = this.getMenuInflater();
        // The inflated menu holds the caption and wallpaper items; they are removed below when the
        // feature is off.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Remove the captions option if captions are not available
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            // Remove the wallpaper option if setting the wallpaper is disabled
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Add share options
            MenuItem shareItem = menu.add(0, R.id.share, Menu.NONE, R.string.options_menu_share);

            // Always show the share action in the action bar
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        // The superclass call runs after the items are in place, and its result decides whether
        // the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This option toggles whether captions are visible
        if (menuItem.getItemId() == R.id.captions) {
            // The toggled value is also what getItem passes to pages created later, so new pages
            // match the current state.
            captionsVisible = !captionsVisible;
            int currentPage = pager.getCurrentItem();

            // The current page potentially needs to animate in/out
            updateFragmentCaption(currentPage, captionsVisible, true);

            // Update all other pages except the current page
            for (int i = 0; i < pagerAdapter.getCount(); i++) {

                PhotoViewerFragment fragment = null;
                // Attempt to get the fragment from our cache first
                WeakReference<Fragment> weakRef = pagerAdapter.fragmentCache.get(i);
                if(weakRef != null){
                    fragment = (PhotoViewerFragment)weakRef.get();
                }

                // Don't update our current page
                if (i != currentPage && fragment != null) {
                    fragment.setCaptionVisible(captionsVisible, false);
                }
            }

            return true;
        } else if (menuItem.getItemId() == R.id.set_as_wallpaper) {
            requestWallpaperSet();
            return true;
        }  else if (menuItem.getItemId() == R.id.share) {
            // Shares whichever page is showing; a null chooser, from a failed copy or disabled
            // sharing, does nothing and the item still counts as handled.
            Intent intent = createShareChooser(pager.getCurrentItem());
            if (intent != null) {
                startActivity(intent);
            }
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void requestWallpaperSet(){
        // With permission already granted, the wallpaper is set at once. Otherwise a rationale
        // dialog or the system prompt asks for it, and the result comes back through
        // onRequestPermissionsResult with code 2, which then sets the wallpaper.
        storagePermissionRequestCode = 2;

        boolean granted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if(!granted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // OK and Cancel share this listener, so only the positive button
                                // starts the permission request; Cancel ends the flow.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1610276956_08e4dfc529_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }

        if (granted) {
            setWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String text, DialogInterface.OnClickListener listener) {
        // Uses the same listener for both buttons, so the caller must check which button was
        // pressed.
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        // Results for any other request code go to the superclass, which keeps permission flows
        // started elsewhere working.
        if(requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as from a cancelled request, or a denial leaves the wallpaper
        // unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Every item uses item id 0, so onContextItemSelected tells them apart by group id: 1 is
        // wallpaper and 3 is share.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        // Photo sharing
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = null;
        int position = pager.getCurrentItem();

        // Acts on the page showing when the item is chosen, not on any page stored when the menu
        // opened.
        if (position != -1) {
            switch (item.getGroupId()) {

                // The context menu item was an option to set the current photo as the wallpaper
                case 1:
                if (wallpaperEnabled) {
                    requestWallpaperSet();
                }
                break;

                // Group 2 is accepted as a no-op and still returns true, though no item in group 2
                // is added here.
                case 2:
                    break;

                // The context menu option was an option to share the photo
                case 3:
                    if (shareEnabled) {
                        intent = createShareChooser(position);

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    // Any unknown group goes to the superclass, which decides whether the event
                    // counts as handled.
                    return super.onContextItemSelected(item);
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    private void setWallpaper(int index) {
        if (!wallpaperEnabled) { return; }

        // On Gingerbread or later, or when WallpaperHelper.useChooser() says so, the photo goes
        // through the chooser; only older releases without the chooser reach the direct setStream
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
            setWallpaperViaIntent(index);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            String path = getPhotoPath(index);

            if (path != "") {

                try {
                    // Set before setStream so the change broadcast that follows shows the success
                    // toast.
                    wallpaperPending = true;
                    InputStream imageStream = getResources().getAssets().open(path);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(imageStream);
                    imageStream.close();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset to a public file named "wallpaper" plus its extension and resolves a
     * MediaStore URI for it. It then offers that URI to any app that handles ACTION_ATTACH_DATA.
     * If no activity can take the chooser, it tries a live wallpaper through WallpaperHelper, or
     * else streams the asset straight into WallpaperManager.
     */
    private void setWallpaperViaIntent(int index) {
        if (!wallpaperEnabled) { return; }

        Uri photoUri, wallpaperUri;
        String path = getPhotoPath(index);

        if (path != "") {
            wallpaperUri = createWallpaperUri(index, wallpaperEnabled);
            photoUri = getMediaUriForFile(this, new File(wallpaperUri.getPath()));

            if (photoUri != null) {
                // Launch the wallpaper chooser
                Intent chooser = new Intent(Intent.ACTION_ATTACH_DATA);
                chooser.setDataAndType(photoUri, "image/*");
                chooser.putExtra("mimeType", "image/*");
                // Gives the chosen app read and write access to the MediaStore URI.
                chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent dialogIntent = Intent.createChooser(chooser, this.getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as its own task.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(dialogIntent);
                } catch (ActivityNotFoundException e) {

                    if (WallpaperHelper.isLiveWallpaperAvailable()) {
                        // The live wallpaper route returns early, so the direct setStream fallback
                        // runs only when it is unavailable.
                        WallpaperHelper.setLiveWallpaper(this);
                        return;
                    }

                    // No activity can handle the chooser, so set the wallpaper directly
                    try{
                        if(path != "") {
                            try {
                                wallpaperPending = true;
                                InputStream imageStream = getResources().getAssets().open(path);
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                wallpaperManager.setStream(imageStream);
                                imageStream.close();
                            } catch (IOException ex) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe){}

                }
            }
        }
    }

    /**
     * Looks up the images table for a row whose DATA column equals the file's absolute path. A
     * match returns the content URI with the row id appended, so id 42 gives
     * EXTERNAL_CONTENT_URI/42. With no match, a file that exists gets a new row holding only its
     * path, and the insert's result is returned; a missing file returns null.
     */
    private static Uri getMediaUriForFile(Context context, File file) {
        Uri mediaUri;
        Cursor c;

        // Return the URI for this file by using the Media table
        c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA +"=? ",
            new String[] { file.getAbsolutePath() }, null);

        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both the match and no-match paths before returning.
            c.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                   String.valueOf(id));

        } else {
            if (c != null) {
                c.close();
            }

            // Add the file to the media store if it doesn't exist
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                mediaUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                );

                return mediaUri;

            } else {
                return null;
            }
        }
    }

    /**
     * With prependWallpaper true, the copy is named "wallpaper" plus the asset's extension, so
     * "gallery_0/beach.png" becomes "wallpaper.png", or "wallpaper1.png" if that name is taken.
     * With false it keeps the asset's own name. The asset is copied into a folder under public
     * Pictures storage and announced to the media scanner. Only an empty photo path gives null; a
     * failed copy shows a toast but still returns the destination URI.
     */
    private Uri createWallpaperUri(int index, boolean prependWallpaper) {
        Uri sourceUri = null;
        String path = getPhotoPath(index);
        File destinationFile = null;

        if (path != "") {
            sourceUri = Uri.parse(path);

            if (sourceUri != null) {
                String lastPathSegment = sourceUri.getLastPathSegment();

                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

                if (prependWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    }
                } else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "image";
                        extension = ".jpg";
                    }
                }

                // Create the destination file directory if it doesn't exist
                File directory;

                // Froyo and later ask the platform for the public Pictures directory; older
                // releases build the same "Pictures" folder under the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + File.separator + "real madrid wallpaper");

                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                        + File.separator + "real madrid wallpaper");
                }

                if (!directory.exists()) {
                    // mkdirs also creates any missing parent folders.
                    directory.mkdirs();
                }

                // Create a unique destination file
                String destinationPath = directory.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = createUniqueFileUri(destinationPath, lastPathSegment, extension);
                }

                Uri destinationUri = null;

                // Create a file URI if the path was created successfully
                if (destinationPath != null) {
                    destinationUri = Uri.parse(destinationPath);
                    if (destinationUri != null) {
                        destinationFile = new File(destinationUri.getPath());
                    }
                }

                if (destinationFile != null) {
                    AssetFileDescriptor sourceFd;
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws an IOException that is caught here and reported with
                        // a toast.
                        sourceFd = getResources().getAssets().openFd(path);
                        copyAssetToFile(sourceFd, destinationFile);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            destinationUri));

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return destinationUri;

            }
        }

        return null;
    }

    private static String createUniqueFileUri(String path, String filename, String extension) {
        File uniqueFile = new File(path, filename + extension);
        int i = 0;

        // Append a number to the filename if necessary to create a unique file
        while (uniqueFile.exists()) {
            i++;
            uniqueFile = new File(path, filename + i + extension);
        }

        return "file://" + path + File.separator + uniqueFile.getName();
    }

    /**
     * Copies through 8 KB buffered streams until read returns -1. Any IOException is logged and
     * rethrown so the caller can report it. The streams are closed in the finally block, input
     * first and then output.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File destFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[]       buffer = new byte[8192];
            int          len;

            in   = new BufferedInputStream(fd.createInputStream());
            out  = new BufferedOutputStream(new FileOutputStream(destFile));

            while((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {

                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    // Closing the buffered output stream also flushes its last partial buffer to
                    // the file.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        if (state != null) {
            // Saved under the same key that onCreate and onRestoreInstanceState read back.
            state.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            // Restored before the superclass call, with captions shown by default if the key is
            // missing.
            this.captionsVisible = state.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     *  Shows a confirmation once a wallpaper set from this screen has been applied.
     */
    final class WallpaperResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast arrives for any wallpaper change, including ones made by other apps or
            // by the chooser, so the pending flag keeps the toast to direct changes made by this
            // activity and shows it once.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
