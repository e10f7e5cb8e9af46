/*
 * Wraps AdMob, Facebook Audience Network and Unity Ads interstitials behind one static API. It
 * picks the network by matching the provider from setProvider against names read from shared
 * preferences. preload fills primary slots that isLoaded and show use later, while loadAndShow
 * fills separate Alt slots and shows the ad as soon as the network reports a load. Both paths
 * count daily impressions and clicks per placement, and in a running total, in one preferences
 * file. A nonzero crystals value defers showing to the mann activity until onActivityResult sees
 * RESULT_OK. initialise must run first, because it sets the separator and provider names used
 * everywhere.
 */
package com.zenmelin.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static, so one selected provider, one current activity and one pair of slots per
 * network are shared by every caller in the process.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused", "StringConcatenationMissingWhitespace", "RedundantMethodOverride", "ResultOfMethodCallIgnored", "ImplicitArrayToString", "MismatchedReadAndWriteOfArray", "DefaultLocale"})
public class faakhir {

    // setProvider stores this lowercased. Every branch compares it with equals against the names
    // read in initialise, so a null value makes those branches throw, and a value that matches
    // none falls to the 'ignoring' toast branches.
    private static String currentProvider; // AdMob, Facebook, Unity
    // Holds the activity passed to the last preload or loadAndShow. show and isLoaded refuse to go
    // on when the caller's local class name differs from it.
    private static Activity currentActivity;

    // Primary AdMob slot: only preload fills it, and display shows it when fromLoadCallback is
    // false.
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    // Alternate AdMob slot: loadAndShow fills it and display shows it when fromLoadCallback is
    // true, so an immediate load does not replace the preloaded ad.
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitialAlt;
    private static AdRequest adRequest;
    // Uses the same primary and Alt split as the AdMob slots: facebookInterstitial comes from
    // preload, facebookInterstitialAlt from loadAndShow.
    private static InterstitialAd facebookInterstitial, facebookInterstitialAlt;
    // Filled by splitting a 'gameId#placementId' unit id. The plain pair belongs to preload and
    // the Alt pair to loadAndShow, and each pair is reset to empty before parsing.
    public static String unityGameId = "", unityPlacementId = "", unityGameIdAlt = "", unityPlacementIdAlt = "";

    // Only show sets this, and show launches the mann activity from it.
    private static Activity hostActivity;
    private static Context activityContext, appContext;

    // Placement tags from the latest show, loadAndShow and preload calls. Click counters read
    // loadAndShowPlacement or preloadedPlacement when the callback fires, so a later call changes
    // which placement a click is credited to.
    public static String shownPlacement, loadAndShowPlacement, preloadedPlacement, lastPlacement;


    // initialise reads all of these from preferences except dateSeparator and empty.
    // facebookProviderName also serves as the marker that initialise has already run.
    private static String rentValue, facebookProviderName, adMobProviderName, unityProviderName, dateSeparator, empty, errorSuffix;
    // requestCode tags the mann activity launch and is matched in onActivityResult. loadAttempts
    // counts preload and loadAndShow calls, and only initialise sets it back to zero.
    private static int requestCode, loadAttempts;
    // Chooses which slot display shows: true after showOnLoad (Alt slots), false after show
    // (primary slots).
    private static boolean fromLoadCallback;

    // Shared handle that nearly every method reassigns, so listener callbacks use whatever handle
    // the latest call stored.
    private static SharedPreferences prefs;

    // The value is lowercased, so the provider names read in initialise must be lowercase to
    // match. A null argument throws NullPointerException.
    public static void setProvider(String newValue) { // Set Provider
        currentProvider = newValue.toLowerCase();
    }

    public static void initialise(Activity activity) { // Initialise
        // Runs its body once per process. getString returns the empty default rather than null, so
        // after the first call facebookProviderName is never null again and later calls do
        // nothing.
        if(facebookProviderName == null) {
            prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
            loadAttempts = 0;
            empty = "";
            errorSuffix = prefs.getString("pocketpc", empty);
            rentValue = prefs.getString("rent", empty);
            facebookProviderName = prefs.getString("bose", empty);
            adMobProviderName = prefs.getString("viet", empty);
            unityProviderName = prefs.getString("initiate", empty);
            // Uses the stored 'yaduraj' string, falling back to the 'rent' value. If neither
            // parses as an int, Integer.parseInt throws NumberFormatException and dateSeparator is
            // left unset.
            requestCode = Integer.parseInt(prefs.getString("yaduraj", rentValue));

            // java.sql.Date.toString gives yyyy-mm-dd, so removing this separator yields an
            // eight-digit yyyymmdd stamp. Because the stamp is part of every counter key, the
            // counters start fresh each day.
            dateSeparator = "-";
        }
    }

    // Reads the impression count that show and showOnLoad write under 'godsmack' plus today's
    // yyyymmdd stamp plus the placement, or 0 if nothing was counted today. initialise must run
    // first, because replace throws on a null dateSeparator.
    public static long impressionsToday(Activity activity, String placement) { // get number of impressions

        String key = "godsmack" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Reads the click count that the listener callbacks write under the 'dwarakadaas' prefix for
    // today and this placement, or 0 if there is none.
    public static long clicksToday(Activity activity, String placement) { // get number of clicks

        String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts every call per placement, so the answer depends on how often it was asked, not on how
    // many ads were shown. It returns true when the call number is past startIndex, lands on every
    // showEveryXTimes-th call after that, and the placement's 'gems' count is below maximumGems.
    public static Boolean shouldLoad(Activity activity, String placement, Long startIndex, Long showEveryXTimes, Long maximumGems) {
        // should load
        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "humboldt" + placement;
        // The counter is incremented and saved before the check, so a call that returns false
        // still uses up a turn.
        Long numberOfRequests = prefs.getLong(key, 0) + 1;
        editor.putLong(key , numberOfRequests);
        editor.apply();

        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        String gemKey = "gems" + placement; // get number of pending gems
        // No method in this class writes the 'gems' key; it is only read here.
        Long pendingGems = prefs.getLong(gemKey, 0);

        // Example with startIndex 2 and showEveryXTimes 3: calls 1 and 2 fail the startIndex test.
        // Call 3 gives status 0 and passes, calls 4 and 5 give 1 and 2, and call 6 gives 3 and
        // passes again. A showEveryXTimes of 0 makes the modulo throw ArithmeticException, and a
        // null Long argument throws on unboxing.
        Long status = numberOfRequests - startIndex - 1;
        return numberOfRequests > startIndex && status % showEveryXTimes == 0 && pendingGems < maximumGems;
    }

    // Requests a fresh ad into the Alt slot for the current provider and shows it once the network
    // reports it loaded, so no isLoaded or show call is needed. Any exception, including one from
    // a null provider, is caught and printed, and is also toasted when the 'outfitters' flag is
    // set.
    public static void loadAndShow(final String adUnitIdPassed, final Activity activity, final Long crystalsPassed, final String placementTagPassed) {


        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            activityContext = activity;

            loadAndShowPlacement = placementTagPassed;
            lastPlacement = placementTagPassed;
            // Lets isLoaded pass its loadAttempts check even though this path fills only Alt
            // slots, which isLoaded does not inspect.
            loadAttempts++;

            if (currentProvider.equals(adMobProviderName)) {
                // Each call builds a new instance that replaces any earlier Alt ad; the preloaded
                // primary ad is left alone.
                adMobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(activity);

                adMobInterstitialAlt.setAdUnitId(adUnitIdPassed);

                adRequest = new AdRequest.Builder().build();


                adMobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (adMobInterstitialAlt != null) {
                            // Goes through showOnLoad rather than showing directly, so the
                            // impression is counted and the crystals gate applies. It uses
                            // currentActivity, which a later call may already have changed.
                            showOnLoad(currentActivity, crystalsPassed, placementTagPassed);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The stored suffix is appended to the numeric error code for both the
                        // printed line and the optional toast.
                        System.out.println(errorCode + errorSuffix);
                        // The 'outfitters' preference flag gates every user-visible error toast in
                        // this class.
                        if (prefs.getBoolean("outfitters", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app from the ad counts as a click. One count goes to this
                        // placement and one to the total placement named by the 'recreation' key,
                        // both keyed by today's stamp.
                        SharedPreferences.Editor editor = prefs.edit();

                        String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                        editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                adMobInterstitialAlt.loadAd(adRequest);
            } else if (currentProvider.equals(facebookProviderName)) {
                // Facebook takes the unit id in the constructor, so no request object is built on
                // this path.
                facebookInterstitialAlt = new InterstitialAd(activity, adUnitIdPassed);

                facebookInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("outfitters", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitialAlt != null) {
                            // Shows the ad directly instead of through showOnLoad, so Facebook ads
                            // on this path add no impression count and bypass the crystals gate.
                            facebookInterstitialAlt.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Each click adds one to today's count for this placement and to the total
                        // count, using the same key scheme as the AdMob path.
                        SharedPreferences.Editor editor = prefs.edit();

                        String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                        editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Load an interstitial ad
                facebookInterstitialAlt.loadAd();
            } else if (currentProvider.equals(unityProviderName)) {
                // expected format: gameId#placementId
                String[] unityRawData = adUnitIdPassed.split("#");
                // Cleared first, so a malformed id leaves empty ids instead of the previous call's
                // ids.
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                // Only exactly two parts are accepted: 'a#b' works, while 'a' or 'a#b#c' goes to
                // the 'ignoring' toast branch.
                if (unityRawData.length == 2) {
                    unityGameIdAlt = unityRawData[0];
                    unityPlacementIdAlt = unityRawData[1];
                    // If the placement is already ready, the ad shows at once. Otherwise Unity is
                    // initialised and the listener shows the ad when that placement reports ready.
                    // Neither route counts an impression.
                    if (!UnityAds.isReady(unityPlacementIdAlt))
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Ignores readiness events for any other placement.
                                if (s.equals(unityPlacementIdAlt)) {
                                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored plays are both counted as clicks; skipped
                                // plays are not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                                    editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                                    editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("outfitters", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("outfitters", false));
                    else
                        UnityAds.show(currentActivity, unityPlacementIdAlt);
                } else if (prefs.getBoolean("outfitters", false)) {
                    // Shows the stored 'ignoring' message when the unit id does not split into
                    // exactly two parts.
                    Toast.makeText(activityContext, prefs.getString("ignoring", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Errors such as a null provider or a null unit id stop here. Nothing is rethrown, so
            // the caller never learns that the load failed.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("outfitters", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    // Loads an ad into the primary slot without showing it; isLoaded reports when it is ready and
    // show displays it. Clicks on this ad are credited to preloadedPlacement as it stands when the
    // click arrives.
    public static void preload(final String adUnitIdPassed, final Activity activity, final String placementTagPassed) {

        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            activityContext = activity;
            preloadedPlacement = placementTagPassed;
            lastPlacement = placementTagPassed;
            loadAttempts++;

            if (currentProvider.equals(adMobProviderName)) {
                // Replaces any earlier preloaded AdMob ad and leaves the Alt slot from loadAndShow
                // untouched.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adUnitIdPassed);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Unlike loadAndShow, this path writes errors to the 'charters' log tag.
                        Log.e("charters", errorCode + errorSuffix);
                        if(prefs.getBoolean("outfitters", false)) {
                            Toast.makeText(activityContext,errorCode + errorSuffix , Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Click counting matches loadAndShow but credits preloadedPlacement.
                        SharedPreferences.Editor editor = prefs.edit();

                        String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                        editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (currentProvider.equals(facebookProviderName)) {
                facebookInterstitial = new InterstitialAd(activity, adUnitIdPassed);

                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("charters", adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("outfitters", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Does nothing on load; readiness is checked later through isLoaded.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                        editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Load an interstitial ad
                facebookInterstitial.loadAd();
            } else if (currentProvider.equals(unityProviderName)) {
                // expected format: gameId#placementId
                String[] unityRawData = adUnitIdPassed.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (unityRawData.length == 2) {
                    unityGameId = unityRawData[0];
                    unityPlacementId = unityRawData[1];
                    // When the placement is already ready, Unity is not initialised and nothing is
                    // shown; a later show plays the ad.
                    if (!UnityAds.isReady(unityPlacementId))
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Uses the same counting rule as loadAndShow: completed and
                                // errored plays count as clicks, skipped plays do not.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                                    editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadedPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    String keyTotal = "dwarakadaas" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
                                    editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("outfitters", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("outfitters", false));
                }
            } else {
                // A provider that matches none of the names only produces the optional 'ignoring'
                // toast.
                if (prefs.getBoolean("outfitters", false)) {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("fuckers", Context.MODE_PRIVATE).getString("ignoring", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Exceptions are both printed and logged under 'charters', with the stored suffix
            // added to the log line.
            Log.e("charters", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("outfitters", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    // Returns true only when the activity class that last loaded is the one asking, at least one
    // load was attempted, and the provider's primary slot reports a loaded ad. It never checks the
    // Alt slots that loadAndShow fills.
    public static boolean isLoaded(Activity activityCheck) {

        if(currentActivity == null) {
            return false;
        }

        if(activityCheck == null) {
            return false;
        }

        prefs = activityCheck.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        appContext = activityCheck.getApplicationContext();
        // Compares class names, so a different instance of the same activity class passes this
        // check.
        if(!currentActivity.getLocalClassName().equals(activityCheck.getLocalClassName())) {
            return false;
        }

        try {
            // With zero attempts since initialise, the answer is false without asking any network.
            if (loadAttempts == 0) {
                return false;
            }
            if (currentProvider.equals(adMobProviderName)) {
                if (adMobInterstitial == null) {
                    return false;
                } else {
                    return adMobInterstitial.isLoaded();
                }
            } else if (currentProvider.equals(facebookProviderName)) {
                if (facebookInterstitial == null) {
                    return false;
                } else {
                    return facebookInterstitial.isAdLoaded();
                }
            } else if (currentProvider.equals(unityProviderName)) {
                // Checks the preloaded Unity placement, clearing the Alt ids as a side effect.
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                return UnityAds.isReady(unityPlacementId);
            } else {
                if(prefs.getBoolean("outfitters", false)) {
                    Toast.makeText(appContext, prefs.getString("ignoring", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("charters", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("outfitters", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Reached for providers that match no name and after caught exceptions.
        return false;
    }

    // Shows the preloaded primary-slot ad for the caller. It stops if currentActivity is null (the
    // exception is caught and logged) or belongs to another activity class. Otherwise it counts
    // the impression before showing, even if display then finds the slot empty.
    public static void show(Activity activity, long crystals, String placementTag) {

        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        fromLoadCallback = false;
        try {
            hostActivity = activity;
            appContext = activity.getApplicationContext();

            // On a class mismatch nothing is counted or shown; only the optional 'pediatric'
            // message is toasted.
            if(!currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName())) {
                if (prefs.getBoolean("outfitters", false)) {
                    Toast.makeText(appContext, prefs.getString("pediatric", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownPlacement = placementTag;

            SharedPreferences.Editor editor = prefs.edit();
            String key = "godsmack" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placementTag;
            editor.putLong(key, prefs.getLong(key, 0) + 1);

            String keyTotal = "godsmack" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
            editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

            editor.apply();
            prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);

            // A nonzero crystals value first opens the mann activity with the amount and the
            // stored 'storing' string, and the ad shows only if that returns RESULT_OK through
            // onActivityResult. A zero value shows the ad immediately.
            if (crystals != 0) {
                Intent intent = new Intent(appContext, mann.class);
                intent.putExtra("complained", crystals);
                intent.putExtra("storing", prefs.getString("storing", empty));
                // For the ad to appear afterwards, this activity's result must reach
                // faakhir.onActivityResult with the same requestCode.
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                display();
            }
        } catch(Exception e) {

            Log.e("charters", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("outfitters", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Load-callback version of show. It counts the impression and applies the crystals gate the
    // same way, but sets fromLoadCallback so display uses the Alt slot, launches from
    // currentActivity, and skips the activity class check.
    public static void showOnLoad(Activity activity, long crystals,String placementTag) {

        prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);
        fromLoadCallback = true;
        try {

            shownPlacement = placementTag;

            SharedPreferences.Editor editor = prefs.edit();
            String key = "godsmack" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placementTag;
            editor.putLong(key, prefs.getLong(key, 0) + 1);

            String keyTotal = "godsmack" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("recreation", empty);
            editor.putLong(keyTotal, prefs.getLong(keyTotal, 0) + 1);

            editor.apply();
            prefs = activity.getSharedPreferences("fuckers", Context.MODE_PRIVATE);

            if (crystals != 0) {
                // Before the mann activity opens, 'swapping' is set to the stored 'saga' value;
                // display later overwrites it with the 'jokes' value just before the ad shows.
                String keyValue = prefs.getString("saga", empty);

                prefs.edit().putString("swapping", keyValue).apply();
                Intent intent = new Intent(activityContext, mann.class);
                intent.putExtra("complained", crystals);
                intent.putExtra("storing", prefs.getString("storing", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                display();
            }
        } catch (Exception e) {
            // Failures here are only toasted and never logged.
            if(prefs.getBoolean("outfitters", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Releases the current provider's two slots. AdMob references are dropped, Facebook ads have
    // destroy() called on them, and Unity has nothing to release. A null provider skips all of
    // this, and the activity argument is used only for toasts.
    public static void destroy(Activity activity) {
        try {
            if (currentProvider != null) {
                if (currentProvider.equals(adMobProviderName)) {
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                    if (adMobInterstitialAlt != null) {
                        adMobInterstitialAlt = null;
                    }
                } else if (currentProvider.equals(facebookProviderName)) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    if (facebookInterstitialAlt != null) {
                        facebookInterstitialAlt.destroy();
                    }
                } else if (currentProvider.equals(unityProviderName)) {
                    // nothing to release
                } else {
                    if(prefs.getBoolean("outfitters", false)) {
                        Toast.makeText(activity, prefs.getString("ignoring", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch(Exception e) {
            Log.e("charters", e.getMessage());
            if(prefs.getBoolean("outfitters", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Resumes a show or showOnLoad that was deferred to the mann activity. display runs only when
    // the request code matches the one read in initialise and the result is RESULT_OK; any other
    // result leaves the ad unshown.
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == faakhir.requestCode && resultCode == Activity.RESULT_OK) {
            display();
        }
    }
    // Shows the ad from the slot that fromLoadCallback selects, writing the 'jokes' value to
    // 'swapping' just before. An empty AdMob or Facebook slot is skipped silently, but Unity is
    // always asked to show, even with an empty placement id. Relies on prefs and currentProvider
    // having been set by earlier calls.
    static void display() {
        try {
            String keyValue = prefs.getString("jokes", empty);
            if (currentProvider.equals(adMobProviderName)) {
                if(fromLoadCallback) {
                    if (adMobInterstitialAlt != null) {
                        prefs.edit().putString("swapping", keyValue).apply();
                        adMobInterstitialAlt.show();
                    }
                } else {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("swapping", keyValue).apply();
                        adMobInterstitial.show();
                    }
                }
            } else if (currentProvider.equals(facebookProviderName)) {
                if(fromLoadCallback) {
                    if (facebookInterstitialAlt != null) {
                        prefs.edit().putString("swapping", keyValue).apply();
                        facebookInterstitialAlt.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("swapping", keyValue).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (currentProvider.equals(unityProviderName)) {
                // Unity has no slot objects, so the flag chooses between the Alt placement id and
                // the preloaded one.
                if(fromLoadCallback) {
                    prefs.edit().putString("swapping", keyValue).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                } else {
                    prefs.edit().putString("swapping", keyValue).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }
            } else {
                if (prefs.getBoolean("outfitters", false)) {
                    Toast.makeText(appContext, prefs.getString("ignoring", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch(Exception e) {
            // Logs under 'charters' without the stored suffix, then toasts when the flag is set.
            Log.e("charters", e.getMessage());
            if(prefs.getBoolean("outfitters", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
