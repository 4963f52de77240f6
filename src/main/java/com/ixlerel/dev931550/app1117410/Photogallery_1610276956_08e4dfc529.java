/*
 * Shows a grid of photos bundled as package assets, whose file names come from string array
 * resources, and lets the user open, share or set one as wallpaper. Each thumbnail is fetched
 * through a shared image cache, and a tap goes from the view holder to openPhoto, which starts a
 * content activity with the position. A long-press builds a context menu whose item id is the
 * adapter position and whose group id picks the action that onContextItemSelected carries out.
 * Setting a wallpaper needs write-storage permission, then either streams the asset to
 * WallpaperManager or copies it to public storage, registers it in MediaStore and offers an
 * attach-data chooser. The wallpaperPending flag links a direct set to the receiver registered in
 * onCreate, which toasts success when the system reports a wallpaper change.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This activity displays a grid of photos.
 */
public class Photogallery_1610276956_08e4dfc529 extends AndromoActivity implements PhotoClickListener{

    /**
     * Supplies one square thumbnail cell per entry of the index file array; the cell size is the
     * column width the activity computed from the screen.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        /**
         * Forwards taps to the click listener and, when wallpaper or share is enabled, builds a
         * context menu that carries the holder's position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener{

            ImageView thumbnail = null;
            private PhotoClickListener listener;

            /**
             * The static flags of the outer activity are read when the holder is created, so a
             * holder made while both are false never gets a context menu listener.
             */
            public PhotoViewHolder(View itemView, int gridEntryWidth, PhotoClickListener listener) {
                super(itemView);

                this.listener = listener;

                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Equal width and height make each thumbnail square, for example 360 by 360
                    // pixels when the column width is 360.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridEntryWidth, gridEntryWidth);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onClick(View v) {
                if(listener != null){
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item is no
                    // longer bound when the click is handled; that value is passed to the listener
                    // unchecked.
                    int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, so onContextItemSelected reads it back
                // with getItemId; group 1 means wallpaper and group 3 means share.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private ImageCache imageCache = null;

        /**
         * Thumbnail names are read from this array, while getPhotoPath reads full photos from the
         * photo_files array by the same position, so both arrays need matching order and
         * photo_files at least as many entries.
         */
        final int arrayResId = R.array.Photogallery_1610276956_08e4dfc529_photo_index_files;
        final String []photoFiles;
        private final LayoutInflater inflater;
        private int itemWidth;
        private PhotoClickListener clickListener;

        Resources resources;

        @Override
        public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, itemWidth, clickListener);
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, int position) {

            // A holder whose layout has no thumbnail view is left unbound.
            if(holder == null || holder.thumbnail == null){
                return;
            }

            // The asset path is the gallery folder, then gallery_0, then the file name, so a file
            // "a.jpg" becomes ".../gallery_0/a.jpg"; the same string is the cache key and the view
            // tag.
            String imageReference = "Photogallery_1610276956_08e4dfc529" + "/" + "gallery_0" + "/" + photoFiles[position];

            final ImageLoadTask task = new ImageLoadTask(holder.thumbnail, imageReference);

            // The tag is set before the cache lookup; on a cache hit the drawable is shown at once
            // and the tag cleared, otherwise the tag keeps naming the image the view is still
            // waiting for.
            holder.thumbnail.setTag(imageReference);
            BitmapDrawable drawable = imageCache.get(imageReference, task);

            if(drawable != null){
                holder.thumbnail.setImageDrawable(drawable);
                holder.thumbnail.setTag(null);
            }
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        /**
         * The photo list is read once here, so getItemCount stays fixed for the adapter's
         * lifetime.
         */
        public PhotoAdapter(Context context, int itemWidth, PhotoClickListener listener){
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            this.itemWidth = itemWidth;
            this.clickListener = listener;
        }
    }

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Stays -1 until onCreate loads the saved index from preferences.
     */
    int selectedIndex = -1;
    private int lastPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on IOException;
     * the receiver toasts only while it is true and then clears it.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 0 gives a single-column linear list, 1 a grid of spanCount columns, and any other value
     * falls back to the linear list.
     */
    private int layoutType = 1;

    /**
     * Static, so all instances and the nested view holder share these switches; the wallpaper
     * switch is off on devices the helper reports as unsupported.
     */
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperUnsupported();
    private static boolean shareEnabled = true;
    private static AdHelper adHelper = new AdHelper();
    
    @Override
    protected final boolean shouldShowAds() {
        // get ad state from AdHelper for this activity.
        return adHelper.shouldShow(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1610276956_08e4dfc529_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register wallpaper receiver
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls have to stay paired, since
        // unregistering a receiver that was never registered throws.
        this.registerReceiver(wallpaperReceiver, intentFilter);

        // load the saved index if none is set yet
        if (selectedIndex == -1) {
            selectedIndex = PrefsHelper.loadSelectedIndex(this);
        }

        initContent();
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Columns start at a third of the shorter screen side, then the count is rounded up
            // and the width recomputed so the columns fill the width exactly: 1080x1920 gives 360,
            // 3 columns, width 360; 1920x1080 gives 360, 5 rounded up to 6 columns, width 320.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;

            // Integer division dropped any remainder, so comparing against the exact quotient adds
            // one column whenever the width was not an exact multiple.
            if (spanCount < (double) display.getWidth() / columnWidth) {
                spanCount++;
            }

            columnWidth = display.getWidth() / spanCount;

            // The item count never changes after construction, which lets the view skip relayout
            // when its content updates.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Passing the activity as listener routes cell taps to openPhoto.
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing decoration of 4 is added only in grid mode; the linear list gets none.
            if (layoutType == 1) {
                // add grid-style decoration
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // load the content ad
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdUnitIds.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // remove wallpaper receiver
        unregisterReceiver(wallpaperReceiver);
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
    public final void reloadAds() {
        // Reloads the same content ad that onCreate loads, into the same layout.
        super.reloadAds();

        // load the content ad
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdUnitIds.CONTENT);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id holds the adapter position that the view holder stored when it built the
        // menu.
        final int position = item.getItemId();
        // Items without a valid position go to the superclass unhandled.
        if(position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 links the permission answer to the wallpaper action in
                    // onRequestPermissionsResult, and pendingPhotoId keeps the chosen photo until
                    // that answer arrives.
                    permissionRequestCode = 2;
                    pendingPhotoId = position;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener dialogClickListener;
                            String message;

                            message = getString(R.string.file_save_permission_request);
                            dialogClickListener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:

                                            ActivityCompat.requestPermissions(Photogallery_1610276956_08e4dfc529.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);

                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            // OK asks for the permission with the stored code; Cancel only closes
                            // the dialog, so nothing is set and pendingPhotoId keeps its last
                            // value.
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();

                        } else {
                            // no explanation needed
                            // request the permission for file write
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // permission already granted
                        // set gallery photo at given index as wallpaper

                        setAsWallpaper(pendingPhotoId);
                    }
                }
            // The wallpaper case has no break, so control continues into this case, which only
            // breaks, and the method then returns true as for any handled item.
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");

                    String photoPath = getPhotoPath(position);
                    // An empty path means the photo_files entry is blank, in which case the intent
                    // is dropped and nothing is shared.
                    if (photoPath != "") {
                        // The stream URI is the app's file asset provider authority followed by
                        // the asset path, so the receiving app asks that provider for the photo.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev931550.app1117410.provider.FileAssetProvider/" + photoPath));
                        // Wrapping in a chooser lets the user pick the target app each time.
                        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // grantResults is empty when the request is interrupted, so the wallpaper is set
                // only on an explicit grant of the single requested permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission is granted
                    // set gallery photo at given index as wallpaper

                    setAsWallpaper(pendingPhotoId);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    int permissionRequestCode;

    /**
     * Returns "" for a blank entry of photo_files and throws ArrayIndexOutOfBoundsException for a
     * position outside that array, so callers pass a valid position.
     */
    private String getPhotoPath(int position) {

        String path = "";

        Resources res = this.getResources();
        String[] files = res.getStringArray(R.array.Photogallery_1610276956_08e4dfc529_photo_files);
        String filePath = files[position];
        if (!"".equals(filePath)) {
            path = "Photogallery_1610276956_08e4dfc529" + "/" + "gallery_0"
                    + "/" + filePath;
        }
        return path;
    }

    private int pendingPhotoId = 0;

    private void setAsWallpaper(int galleryId) {

        if (wallpaperEnabled) {

            // Streaming straight to WallpaperManager happens only below Gingerbread when the
            // helper does not ask for a chooser; every other case goes through openSetAsChooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {

                String path = this.getPhotoPath(galleryId);

                if (path != "") {
                    try {
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);

                        // The success toast does not come from here but from the receiver, once
                        // the system broadcasts the wallpaper change.
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                openSetAsChooser(galleryId);
            }
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; both streams are closed in finally, input
     * first, and any IOException is printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor afd, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            int bytesRead;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void openSetAsChooser(int galleryId) {

        if (wallpaperEnabled) {
            String path = this.getPhotoPath(galleryId);

            if (path != "") {
                Uri uri = preparePhotoFile(galleryId, wallpaperEnabled);
                File file = new File(uri.getPath());
                Uri fileUri = findOrInsertMediaUri(this, file);

                if (null != fileUri) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(fileUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let the chosen app open the MediaStore entry.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                        // When no app handles the chooser, the live wallpaper helper is used if
                        // available, otherwise the asset is streamed directly as in
                        // setAsWallpaper.
                        if (WallpaperHelper.isLiveWallpaperAvailable()) {
                            WallpaperHelper.setLiveWallpaper(this);
                        } else {
                            // no chooser available: set the wallpaper directly from the asset
                            try {
                                try {
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(path);

                                    WallpaperManager.getInstance(this).setStream(is);
                                    is.close();
                                } catch (IOException ioException) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image row whose DATA column equals the absolute path; if none matches and the
     * file exists, a row with that path is inserted, otherwise null is returned, and the cursor is
     * closed in every case.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{path},
                null);

        Uri uri;

        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        } else if (file.exists()) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {

            uri = null;

        }

        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    private Uri preparePhotoFile(int galleryId, boolean wallpaper) {
        String path = this.getPhotoPath(galleryId);

        File file = null;

        if (path != "") {

            Uri photoUri = null;
            Uri fileUri = null;

            photoUri = Uri.parse(path);

            if (photoUri != null) {

                String filename = photoUri.getLastPathSegment();
                // The extension is everything from the last dot, so "a.jpg" gives ".jpg".
                String ext = filename.substring(filename.lastIndexOf("."));
                String targetFileName;

                // For wallpapers the base name is always "wallpaper" with the original extension,
                // so repeated sets produce wallpaper.jpg, wallpaper1.jpg and so on.
                if (wallpaper) {

                    if (filename == null || "".equals(filename)) {
                        targetFileName = "wallpaper";
                        ext = ".jpg";
                    } else {
                        targetFileName = "wallpaper";
                        ext = filename.substring(filename.lastIndexOf("."));
                    }
                } else {

                    if (filename == null || "".equals(filename)) {
                        targetFileName = "image";
                        ext = ".jpg";
                    } else {
                        targetFileName = filename;
                    }
                }

                File targetDir = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // The target folder is a fixed subfolder of the public Pictures directory on
                    // Froyo and later, or of a Pictures folder under the external storage root
                    // before that.
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "real madrid wallpaper");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "real madrid wallpaper");
                }

                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                String targetDirPath = targetDir.getAbsolutePath();
                String fileUriStr = null;

                if (targetDirPath != null) {
                    // uniqueFileUri guarantees the copy never overwrites an earlier one.
                    fileUriStr = uniqueFileUri(targetDirPath, targetFileName, ext);
                }

                if (fileUriStr != null) {
                    fileUri = Uri.parse(fileUriStr);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; on
                        // failure failed_to_set_wallpaper is shown and the URI is still returned.
                        copyStream(getResources().getAssets().openFd(path), file);
                        // The media scanner broadcast asks the system to index the new file so it
                        // shows in galleries.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }

            return fileUri;
        }

        return null;
    }

    private static String uniqueFileUri(String dirPath, String fileName, String ext) {

        String suggestedName = fileName + ext;
        int counter = 0;

        File file = new File(dirPath, suggestedName);
        while (file.exists()) {
            suggestedName = fileName + (++counter) + ext;
            file = new File(dirPath, suggestedName);
        }

        return "file://" + dirPath + File.separator + suggestedName;
    }

    @Override
    protected final boolean shouldShowBanner() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    /**
     * Runs for every wallpaper change, including ones made by other apps, but shows the success
     * toast only while a direct set from this activity is pending.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {

                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                wallpaperPending = false;
            }
        }

    }

    @Override
    public final void openPhoto(int position) {
        try {
            // The content activity is looked up by name at run time; if the class cannot be loaded
            // the exception is swallowed and the tap does nothing.
            Class<?> activityClass = Class.forName("com.ixlerel.dev931550.app1117410.Photogallery_1610276956_08e4dfc529_Content");
            Intent intent = new Intent(this, activityClass);
            // CLEAR_TOP brings back an existing content activity from the back stack instead of
            // stacking another, and index_position tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // content activity not available
        }
    }
}
