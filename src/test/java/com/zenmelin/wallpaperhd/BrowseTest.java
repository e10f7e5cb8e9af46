/*
 * Checks that the first launch stores values decoded from the app's settings and that the gallery
 * and its large preview follow the selection, matching pictures by the resource each bitmap came
 * from.
 */
package com.zenmelin.wallpaperhd;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private static int picture(ImageView view) {
        // Reads the resource id a bitmap was decoded from through Robolectric's shadow; the view
        // must hold a BitmapDrawable.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void startDecodesTheSettingsAndTheGalleryPreviewsTheSelection() {
        commenting activity = App.start().get();

        assertEquals("0", App.prefs().getString("rent", null)); // the first line
        assertEquals("drawable", App.prefs().getString("meth", null));
        assertEquals("material", App.prefs().getString("informal", null)); // the last line

        Gallery gallery = activity.findViewById(R.id.cycles);
        assertEquals(3, gallery.getCount());
        assertEquals(R.drawable.autumn_small, picture((ImageView) gallery.getSelectedView()));
        ImageView preview = activity.findViewById(R.id.hyatt);
        assertEquals(R.drawable.autumn, picture(preview));

        gallery.setSelection(2);
        // Idling runs what the selection change queued before the preview is checked.
        App.idle();
        assertEquals(R.drawable.forest, picture(preview));
    }
}
