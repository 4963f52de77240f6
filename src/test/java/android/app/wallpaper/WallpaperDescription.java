package android.app.wallpaper;

/**
 * Test host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class in its method signatures, and the SDK 35 jar lacks it, so WallpaperManager fails to load
 * without it. Nothing calls it.
 */
public final class WallpaperDescription {
}
