/*
 * Robolectric tests, with native graphics, of three actions on the selected wallpaper: setting it
 * as the home screen wallpaper, saving it to Downloads after the storage permission, and sharing
 * it through a content URI. Results are checked by the colour of the top-left pixel or by bytes,
 * and the willard screen's text is read by building it from the intent the activity started.
 */
package com.zenmelin.wallpaperhd;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Top-left colours of the wallpapers at gallery positions 1 and 2.
     */
    private static final int OCEAN = Color.rgb(30, 90, 170), FOREST = Color.rgb(40, 130, 60);
    /**
     * assertArrayEquals checks length and order, so this must equal the requested array element by
     * element.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Returns the same activity so a click can be chained onto the selection.
     */
    private static commenting select(commenting activity, int position) {
        ((Gallery) activity.findViewById(R.id.cycles)).setSelection(position);
        return activity;
    }

    private static File download(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private static String willardText(commenting activity) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is read
        // once and in order.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(willard.class.getName(), next.getComponent().getClassName());
        willard screen = Robolectric.buildActivity(willard.class, next).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // willard's only view is the TextView set as content, so it is the content frame's first
        // child.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void setPutsTheSelectedWallpaperOnTheHomeScreen() {
        commenting activity = App.start().get();
        WallpaperManager wallpapers = WallpaperManager.getInstance(application);

        select(activity, 1).findViewById(R.id.tries).performClick();
        // FLAG_SYSTEM reads back the home screen wallpaper; the second set below replaces the
        // first.
        assertEquals(OCEAN, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals("Wallpaper set", willardText(activity));

        select(activity, 2).findViewById(R.id.tries).performClick();
        assertEquals(FOREST, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void saveAsksForStorageThenWritesTheWallpaperToDownloads() throws Exception {
        commenting activity = App.start().get();
        select(activity, 1).findViewById(R.id.shilling).performClick();
        // Without the permission the click only asks for it; no file is written yet.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(download("WallpaperHD_ocean_hd.png").exists());
        // Robolectric records the permission request as a started activity; taking it here leaves
        // willard's intent next in the queue.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After granting, the result callback is called by hand with request code 0, as the system
        // would after its dialog.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = download("WallpaperHD_ocean_hd.png");
        byte[] ocean;
        // The saved file must equal the resource's bytes, so the picture is copied unchanged
        // rather than re-encoded.
        try (InputStream picture = application.getResources().openRawResource(R.drawable.ocean)) {
            ocean = picture.readAllBytes();
        }
        assertArrayEquals(ocean, Files.readAllBytes(saved.toPath()));
        ContentValues row = shadowOf(application.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString("_data"));
        assertEquals("image/*", row.getAsString("mime_type"));
        assertEquals("Saved to Download as WallpaperHD_ocean_hd.png", willardText(activity));

        activity.findViewById(R.id.shilling).performClick(); // saved again, the file is replaced
        assertArrayEquals(ocean, Files.readAllBytes(saved.toPath()));

        select(activity, 2).findViewById(R.id.shilling).performClick();
        // Position 2 saves under its own name, checked by decoding the forest file.
        assertEquals(FOREST, BitmapFactory.decodeFile(download("WallpaperHD_forest_hd.png").getPath()).getPixel(0, 0));
    }

    @Test
    public void saveDeniedWritesNothing() {
        commenting activity = App.start().get();
        select(activity, 1).findViewById(R.id.shilling).performClick();
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});

        assertFalse(download("WallpaperHD_ocean_hd.png").exists());
        assertNull(App.prefs().getString("pointer", null)); // willard isn't shown
    }

    @Test
    public void shareOffersThePictureThroughTheFileProvider() throws Exception {
        // Granted before launch, so the test goes straight from the click to the chooser.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        commenting activity = App.start().get();
        select(activity, 2).findViewById(R.id.spam).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI names the app's authority and images/image_hd.png; reading it back through the
        // content resolver must yield the forest picture.
        assertEquals("content://com.zenmelin.wallpaperhd/images/image_hd.png", uri.toString());
        try (InputStream png = application.getContentResolver().openInputStream(uri)) {
            assertEquals(FOREST, BitmapFactory.decodeStream(png).getPixel(0, 0));
        }
    }
}
