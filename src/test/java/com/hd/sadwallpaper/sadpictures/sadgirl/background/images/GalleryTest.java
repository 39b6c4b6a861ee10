/*
 * Drives the gallery screen, mentally, through Robolectric. The first launch writes the config and
 * counters into the dansk preferences. The Gallery widget binds thumbnails and decodes the
 * selected full image asynchronously, and the set, download and share buttons act on the selected
 * image. Download and share first request WRITE_EXTERNAL_STORAGE and act only in
 * onRequestPermissionsResult, so the tests feed that result in by hand. Expected strings come from
 * config(), read back from what the app stored.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class GalleryTest extends Harness {

    @Test
    public void launchStoresConfigAndBindsEveryThumbnail() {
        mentally gallery = gallery().get();

        // boycott is the built-in config version. With an empty remote, the cached version ghana
        // ends up equal to it.
        long version = number("boycott");
        assertEquals(version, prefs().getLong("ghana", 0));
        assertEquals(defaults().khadim, config("seether"));
        // abhinanda reads 1 after one launch, and anti is already written as 0 before any
        // wallpaper is set.
        assertEquals(1, prefs().getLong("abhinanda", 0));
        assertEquals(0, prefs().getLong("anti", -1));
        // The slot stored for the bidder key is only bounded here, between 1 and the version
        // number; its exact value is not fixed.
        long slot = prefs().getLong("hutchinson" + config("bidder"), 0);
        assertTrue(slot >= 1 && slot <= version);
        assertTrue(prefs().getBoolean("still", false));
        assertEquals(config("annals"), prefs().getString("winnt", null));

        Gallery thumbnails = gallery.findViewById(R.id.belongs);
        int count = app.getResources().getStringArray(R.array.everywhere).length;
        assertEquals(count, thumbnails.getCount());
        for (int i = 0; i < count; i++) {
            ImageView thumb = (ImageView) thumbnails.getAdapter().getView(i, null, thumbnails);
            // Every thumbnail, whatever its index, decodes to a drawable 96 pixels wide.
            assertEquals(96, thumb.getDrawable().getIntrinsicWidth());
        }
    }

    @Test
    public void selectingAThumbnailDecodesItsFullImage() throws Exception {
        mentally gallery = gallery().get();
        ((Gallery) gallery.findViewById(R.id.belongs)).setSelection(1);
        ImageView preview = gallery.findViewById(R.id.anshu);
        Bitmap shown = null;
        // Decoding finishes asynchronously, so the loop polls for about three seconds at most. It
        // waits until the preview holds the 400-pixel-high bitmap whose corner has the second
        // image's colour; another bitmap may be shown in between.
        for (int i = 0; i < 300 && (shown == null || shown.getHeight() != 400 || shown.getPixel(0, 0) != Color.rgb(110, 30, 50)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = preview.getDrawable() == null ? null : ((BitmapDrawable) preview.getDrawable()).getBitmap();
        }
        // The full image keeps its 240-pixel width, unlike the 96-wide thumbnail.
        assertEquals(240, shown.getWidth());
        assertEquals(Color.rgb(110, 30, 50), shown.getPixel(0, 0));
        assertEquals(Color.rgb(120, 220, 230), shown.getPixel(120, 200));
    }

    @Test
    public void setWallpaperSetsItCountsAndOpensJean() {
        mentally gallery = gallery().get();
        jeanAfterWallpaper(gallery);

        // The selected first image becomes the system wallpaper unchanged in size and colour.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(240, wallpaper.getWidth());
        assertEquals(Color.rgb(40, 60, 110), wallpaper.getPixel(0, 0));
        // anti and calhoun each count the one set, and arrivals holds the marker value that jean
        // later shows.
        assertEquals(1, prefs().getLong("anti", 0));
        assertEquals(1, prefs().getLong("calhoun", 0));
        assertEquals(config("marker"), prefs().getString("arrivals", null));
    }

    @Test
    public void downloadAsksForStorageThenCopiesTheImage() throws Exception {
        mentally gallery = gallery().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The file name is assembled from config parts around the drawable name wall_one.
        String name = config("holes") + config("gregg") + "wall_one" + config("membership") + config("swimming");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        gallery.findViewById(R.id.quicktime).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(gallery).clearNextStartedActivities();
        // Clearing the started activities first lets this check see only what the denied result
        // does: it must neither write the file nor open a screen.
        gallery.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(file.exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // The permission is granted in the shadow as well as reported in the result.
        shadowOf(app).grantPermissions(storage);
        gallery.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_GRANTED});

        byte[] image;
        try (InputStream raw = app.getResources().openRawResource(R.drawable.wall_one)) {
            image = raw.readAllBytes();
        }
        // The download is a byte-for-byte copy of the raw drawable, not a re-encoded bitmap.
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        // The file is added to MediaStore with its absolute path, under the column named by gregg
        // and rack.
        ShadowContentResolver.InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString(config("gregg") + config("rack")));
        // arrivals gets the maheepati prefix plus the file name, delete and quarters count the
        // download, and jean opens next.
        assertEquals(config("maheepati") + name, prefs().getString("arrivals", null));
        assertEquals(1, prefs().getLong("delete", 0));
        assertEquals(1, prefs().getLong("quarters", 0));
        next(gallery, jean.class);

        // A second download of the same image leaves identical bytes and raises delete to 2.
        gallery.findViewById(R.id.quicktime).performClick();
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        assertEquals(2, prefs().getLong("delete", 0));
    }

    @Test
    public void shareWritesAPngAndOpensAChooserWithAReadGrant() {
        mentally gallery = gallery().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        gallery.findViewById(R.id.solved).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(gallery).clearNextStartedActivities();

        shadowOf(app).grantPermissions(storage);
        gallery.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_GRANTED});

        String name = config("backbone") + config("membership") + config("simplest");
        // The PNG goes into a subfolder of the cache directory named by fest, under a file name
        // built from config.
        File png = new File(new File(app.getCacheDir(), config("fest")), name);
        assertTrue(png.length() > 0);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI whose authority is the package name. It carries
        // FLAG_GRANT_READ_URI_PERMISSION so the chosen app can read it.
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + name));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The cached file must decode back into an image.
        assertNotNull(BitmapDrawable.createFromPath(png.getPath()));
    }
}
