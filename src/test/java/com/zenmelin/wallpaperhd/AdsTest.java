/*
 * Robolectric tests of the app's interstitial ads. Each test publishes settings with App.remote,
 * whose last two arguments are the launch and gallery slot strings, launches the app with
 * App.start and checks the daily counters read through faakhir and the "swapping" preference. The
 * database is one per process, so its settings node is cleared before every test.
 */
package com.zenmelin.wallpaperhd;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void emptyDatabase() {
        App.emptyDatabase();
    }

    /**
     * Clicks counted today under the "total" key, the count the Unity test follows across both
     * placements.
     */
    private static long clicksToday(Activity activity) {
        return faakhir.clicksToday(activity, "total");
    }

    @Test
    public void launchInterstitialShowsDirectlyWithoutCrystals() {
        // Caps of 5 impressions and 5 clicks, start index 0, every request, no crystals, so the ad
        // is expected at the first launch.
        App.remote(101, "release", "admob,launch-unit,5,5,0,1,1000,0", "");
        commenting activity = App.start().get();

        assertEquals(1, faakhir.impressionsToday(activity, "launch"));
        assertEquals("shown", App.prefs().getString("swapping", ""));
    }

    @Test
    public void launchInterstitialWithCrystalsWaitsForMann() {
        // With 3 crystals the ad waits: mann is started for result with request code 7 and the
        // crystal count in the "complained" extra.
        App.remote(101, "release", "admob,launch-unit,5,5,0,1,1000,3", "");
        commenting activity = App.start().get();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(mann.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals(3L, started.intent.getLongExtra("complained", 0));
        assertEquals("waiting", App.prefs().getString("swapping", ""));

        mann back = Robolectric.buildActivity(mann.class, started.intent).setup().get();
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        // Backing out of mann gives RESULT_CANCELED, and handing that back leaves "swapping" at
        // "waiting", so no ad is shown.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("waiting", App.prefs().getString("swapping", ""));

        mann waited = Robolectric.buildActivity(mann.class, started.intent).setup().get();
        // Left alone, mann is still open after 2 seconds and finished by 3, so its wait ends in
        // that window, with RESULT_OK.
        shadowOf(waited.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(waited.isFinishing());
        shadowOf(waited.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waited.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waited).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("shown", App.prefs().getString("swapping", ""));
    }

    @Test
    public void startIndexEveryNAndTheDailyCapRuleTheLaunchInterstitial() {
        // impression cap 2, first request skipped, then every second one
        App.remote(101, "release", "admob,launch-unit,2,5,1,2,1000,0", "");
        long[] shown = new long[6];
        for (int start = 0; start < shown.length; start++)
            shown[start] = faakhir.impressionsToday(App.start().get(), "launch");

        // Trace: request 0 is before start index 1, 1 shows, 2 is skipped, 3 shows, 4 is skipped,
        // and 5 would be due but the cap of 2 holds.
        assertEquals("[0, 1, 1, 2, 2, 2]", java.util.Arrays.toString(shown));
    }

    @Test
    public void pendingGemsAtTheMaximumStopAShow() {
        commenting activity = App.start().get(); // each placement gets 1 to 100 pending gems

        // The last argument is set against the 1 to 100 pending gems: 1 is reached, so no load;
        // 101 is above them all, so a load.
        assertFalse(faakhir.shouldLoad(activity, "launch", 0L, 1L, 1L));
        assertTrue(faakhir.shouldLoad(activity, "launch", 0L, 1L, 101L));
    }

    @Test
    public void debugSettingsLoadNoAd() {
        // "tinkering" in place of "release" is expected to set "outfitters" and load no ad, even
        // with a valid slot.
        App.remote(101, "tinkering", "admob,launch-unit,5,5,0,1,1000,0", "");
        commenting activity = App.start().get();

        assertTrue(App.prefs().getBoolean("outfitters", false));
        assertEquals(0, faakhir.impressionsToday(activity, "launch"));
    }

    @Test
    public void galleryInterstitialShowsAfterScrollingReloadsOnResumeAndIsReleasedOnClose() {
        App.remote(101, "release", "", "admob,gallery-unit,5,5,0,1,1000,0");
        ActivityController<commenting> app = App.start();
        // adMobInterstitial is a static field, loaded once the start has idled.
        assertTrue(faakhir.adMobInterstitial.isLoaded());

        App.scroll(app.get(), 16);
        assertEquals(1, faakhir.impressionsToday(app.get(), "gallery"));
        assertFalse(faakhir.adMobInterstitial.isLoaded());

        app.pause().resume();
        // Resuming asks for a new ad; idling lets its load answer on the main looper.
        App.idle();
        assertTrue(faakhir.adMobInterstitial.isLoaded());

        app.pause().stop().destroy();
        assertNull(faakhir.adMobInterstitial);
    }

    @Test
    public void facebookInterstitials() {
        App.remote(101, "release", "facebook,launch-id,5,5,0,1,1000,0", "facebook,gallery-id,5,5,0,1,1000,0");
        commenting activity = App.start().get();

        App.scroll(activity, 16);
        assertEquals(1, faakhir.impressionsToday(activity, "gallery"));
        assertEquals("shown", App.prefs().getString("swapping", ""));
    }

    @Test
    public void unityInterstitialsCountAFinishedAdAsAClick() {
        // Unity ids carry "#" inside them; each finished Unity ad counts as one click: the launch
        // makes 1, the gallery 2, a second launch 3.
        App.remote(101, "release", "unity,1234#launch-video,5,5,0,1,1000,0", "unity,1234#gallery-video,5,5,0,1,1000,0");
        commenting activity = App.start().get();
        assertEquals(1, clicksToday(activity));

        App.scroll(activity, 16);
        assertEquals(1, faakhir.impressionsToday(activity, "gallery"));
        assertEquals(2, clicksToday(activity));

        App.start(); // launched again, the launch ad is ready at once and shown
        assertEquals(3, clicksToday(activity));
    }

    @Test
    public void anUnknownProviderIsToastedInDebugMode() {
        App.remote(101, "release", "", "other,gallery-id,5,5,0,1,1000,0");
        App.start();
        // Version 102 beats the stored 101, so the second launch runs under "tinkering"; the
        // resume then tries the unknown provider and the toast follows.
        App.remote(102, "tinkering", "", "other,gallery-id,5,5,0,1,1000,0");
        ActivityController<commenting> debug = App.start();

        debug.pause().resume();
        assertEquals("Unknown ad provider", ShadowToast.getTextOfLatestToast());
    }
}
