/*
 * Tests of how the app's settings move between the database and the preferences: an empty database
 * gets the local defaults, newer versions replace the stored copy, and offline the copy in
 * "anyways" still applies.
 */
package com.zenmelin.wallpaperhd;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Impression cap 5, click cap 2, start index 0, every request, 1000 gems, no crystals.
     */
    private static final String LAUNCH_SLOT = "admob,ca-app-pub-0000000000000000/1111111111,5,2,0,1,1000,0";

    @Before
    public void emptyDatabase() {
        App.emptyDatabase();
    }

    @Test
    public void anEmptyDatabaseGetsTheLocalDefaults() {
        // With nothing stored, the launch is expected to publish the local defaults as version 100
        // and keep that version in "ceremony" and the settings as JSON in "anyways".
        App.start();

        spur published = App.stored();
        assertEquals(100, published.phat);
        assertEquals("release", published.picked.presidency);
        assertEquals(10, published.picked.overcoming);
        assertEquals("", published.picked.diode21);
        assertEquals(100, App.prefs().getLong("ceremony", 0));
        assertEquals("release", new Gson().fromJson(App.prefs().getString("anyways", ""), promptly.class).presidency);
    }

    @Test
    public void newerSettingsReplaceTheStoredOnesAndApply() {
        // 101 is above the local 100, so these settings win.
        App.remote(101, "release", LAUNCH_SLOT, "");
        commenting activity = App.start().get();

        assertEquals(101, App.prefs().getLong("ceremony", 0));
        assertEquals(LAUNCH_SLOT, new Gson().fromJson(App.prefs().getString("anyways", ""), promptly.class).diode21);
        assertEquals(1, faakhir.impressionsToday(activity, "launch"));
    }

    @Test
    public void offlineTheStoredSettingsApply() {
        App.remote(101, "release", LAUNCH_SLOT, "");
        App.start();
        App.emptyDatabase();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and an emptied database: the launch must not republish, yet the stored
        // slot still shows the ad.
        shadowOf(network).setActiveNetworkInfo(null);

        commenting activity = App.start().get();

        assertEquals(null, App.stored());
        // The daily count is 2 because the first launch above already showed one.
        assertEquals(2, faakhir.impressionsToday(activity, "launch"));
    }

    @Test
    public void slotStringsParse() {
        glass slot = new glass("unity,12345#video,5,2,1,3,1000,4");
        assertEquals("unity", slot.provider);
        assertEquals("12345#video", slot.adUnitId);
        assertEquals(5, slot.impressionCap);
        assertEquals(2, slot.clickCap);
        assertEquals(1, slot.startIndex);
        assertEquals(3, slot.showEveryXTimes);
        assertEquals(1000, slot.maximumGems);
        assertEquals(4, slot.crystals);

        // Splitting an empty string gives one field, below eight, so all defaults remain.
        glass empty = new glass("");
        assertEquals("", empty.provider);
        assertEquals(0, empty.impressionCap);
        assertEquals(0, empty.crystals);
    }
}
