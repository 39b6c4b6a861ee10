package android.app.wallpaper;

/**
 * Not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its method
 * signatures, so on SDK 35 WallpaperManager fails to load until the name resolves.
 */
public final class WallpaperDescription {
}
