package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

//simple interstital
public class caching {

    /**
     * Unity ids split from "gameId#placementId". loadAndShow sets loadGameId and loadPlacementId,
     * and preload sets preloadGameId and preloadPlacementId, so the two load paths keep separate
     * placements.
     */
    public static String preloadPlacementId = "", loadPlacementId = "", preloadGameId = "", loadGameId = "";
    private static String network;
    private static InterstitialAd admobInterstitialPrimary;
    /**
     * This ad is loaded by preload and shown later by showPreloaded. admobInterstitialPrimary is
     * the one loadAndShow shows as soon as it loads.
     */
    public static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialPrimary;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static int requestCode;
    private static String requestCodeDefault; //nums
    private static String errorSuffix;
    private static String dateSeparator;
    private static String facebookKey;
    private static String admobKey;
    private static String unityKey;
    private static String empty; //blank
    /**
     * Picks which ad showChosenAd shows: true after showLoaded (the loadAndShow path), false after
     * showPreloaded (the preload path).
     */
    private static boolean fromLoadCallback;
    public static String lastPlacement;
    public static String preloadPlacement;
    private static AdRequest adRequest;
    private static Context activityContext;
    private static Context appContext;
    /**
     * Counts load calls since the first readSettings call. While it is zero, isPreloadedReady
     * reports nothing ready.
     */
    private static int loadCount = 0;
    public static String shownPlacement;
    private static Activity currentActivity;
    private static Activity launcherActivity;
    /**
     * Reassigned on almost every call and read by the listeners and by showChosenAd, so it points
     * at the preferences of the last Activity used.
     */
    private static SharedPreferences prefs;
    public static String loadPlacement;
    /**
     * sets the current network, compared against the network keys read in readSettings()
     *
     * @param name network name, lower-cased before it is stored
     **/
    public static void setNetwork(String name) {
        // The load and show methods compare with equals, which is case-sensitive, so network keys
        // stored in the preferences must be lower case to match. A null argument throws
        // NullPointerException.
        network = name.toLowerCase();
    }

    /**
     * reads the network keys and settings from the preferences once
     *
     * @param activity Activity used to open the preferences
     ****/
    public static void readSettings(Activity activity) {

        // Runs only while facebookKey is null, so settings are read once per process and later
        // changes to the preferences are not picked up. A missing key reads as the empty string,
        // so the guard does not run again.
        if (facebookKey == null) {
            prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
                     errorSuffix =
                    prefs.getString("racial", empty);
            requestCodeDefault =
                    prefs.getString("yudhajit", empty);
            facebookKey =
                    prefs.getString("structure", empty);
            admobKey =
                    prefs.getString("mehdi", empty);
            unityKey =
                    prefs.getString("converts", empty);
            // Falls back to the "yudhajit" string. Integer.parseInt throws NumberFormatException
            // when the value is empty or not a plain integer. That happens after facebookKey is
            // set, so a later call does not retry.
            requestCode =
                    Integer.parseInt(prefs.getString("devan", requestCodeDefault));
            // The day part of every count key is java.sql.Date.toString() ("yyyy-mm-dd") with this
            // separator removed, giving "yyyymmdd". launchesToday, interactionsToday and the
            // counters need readSettings to have run first, because replace with a null separator
            // throws.
            dateSeparator =
                    "-";

        }
    }

    /**
     * get today's count of Ads launched
     *
     * @param placement key the count is stored under
     * @param activity Activity used to open the preferences
     ****/
    public static long launchesToday(Activity activity, String placement) {

        // showPreloaded and showLoaded write launch counts under "reviewer" + day + placement, so
        // the count starts again at 0 each local day.
        String key = "reviewer" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * get today's count of Ad interactions
     *
     * @param placement key the count is stored under
     * @param activity Activity used to open the preferences
     ****/
    public static long interactionsToday(Activity activity, String placement) {

        // Interaction counts live under "implement" + day + placement. The click,
        // leave-application and Unity finish callbacks write them.
        String key = "implement" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * counts a call and checks if an Ad can be shown
     * returns true if an ad can be shown else false
     *
     * @param placement unique id to check in sharedPrefs
     * @param activity Activity used to open the preferences
     * @param longStart starts showing ad after this count
     * @param longEvery shows ad after every this count
     * @param longShow shows maximum ads
     ****/
    public static Boolean countAndCheck(Activity activity, String placement, Long longStart, Long longEvery, Long longShow) {
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This call counter has no day in its key, so it keeps growing across days.
        String key = "dynamic" + placement;
        // Counted before the check, so every call advances the counter whether or not an ad is
        // allowed.
        Long count = prefs.getLong(key, 0) + 1;
        editor.putLong(key, count);
        editor.apply();

        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        Long shownCount = prefs.getLong("hutchinson" + placement, 0);
        // Example with longStart 2 and longEvery 3: counts 1 and 2 return false, then 3, 6, 9…
        // return true while the "hutchinson" count is below longShow. longEvery 0 throws
        // ArithmeticException, and a null argument throws NullPointerException on unboxing.
        if (count > longStart && ((count - longStart - 1) % longEvery) == 0 && shownCount < longShow) {
            return true;
        }
        return false;
    }

    /**
     * loads an Ad and shows it as soon as it is loaded
     *
     * @param adUnitId ad unit id, for Unity "gameId#placementId"
     * @param activity set current Activity in which you will be displaying Custom Ad
     * @param waitMillis wait time before the ad, 0 shows it at once
     * @param placement placement key the counts are stored under
     ****/
    public static void loadAndShow(String adUnitId, Activity activity, final Long waitMillis, final String placement) {
        // Fetched before the try so the catch block can read the toast flag.
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        try {
            currentActivity = activity;
            activityContext = activity;
            loadPlacement = placement;
            lastPlacement = placement;

            loadCount += 1;

            // If setNetwork was never called, network is null and the NullPointerException lands in
            // the catch below.
            if (network.equals(admobKey)) {

                admobInterstitialPrimary = new InterstitialAd(activity);
                admobInterstitialPrimary.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialPrimary.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        System.out.println(errorCode + errorSuffix);
                        // Toasts appear only when the "bandhul" preference is true; otherwise the
                        // error goes only to standard output.
                        if (prefs.getBoolean("bandhul", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts one interaction twice in a single apply: under this placement and
                        // under the placement named by the "util" preference.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "implement" + today.replace(dateSeparator, empty) + loadPlacement;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        // Goes through showLoaded so the launch is counted and the optional wait
                        // screen runs.
                        if (admobInterstitialPrimary != null) {
                            showLoaded(currentActivity,waitMillis,placement);
                        }
                    }

                });
                admobInterstitialPrimary.loadAd(adRequest);

            }
            else if (network.equals(facebookKey))
            {

                facebookInterstitialPrimary = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitialPrimary.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        System.out.println(adError.getErrorMessage());

                        if (prefs.getBoolean("bandhul", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown directly, not through showLoaded, so no launch count is written and
                        // no wait time applies.
                        if (facebookInterstitialPrimary != null) {
                            facebookInterstitialPrimary.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "implement" + today.replace(dateSeparator, empty) + loadPlacement;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                    }

                });
                facebookInterstitialPrimary.loadAd();

            }
            else if (network.equals(unityKey))
            {
                // adUnitId must split into exactly two parts on "#". Any other shape loads nothing
                // and shows the "skirts" message when toasts are enabled.
                String[] unity = adUnitId.split("#");

                loadGameId = "";
                loadPlacementId = "";
                if (unity.length == 2) {
                    loadGameId = unity[0];
                    loadPlacementId = unity[1];
                    // Initializes only when the placement is not ready yet. If it is already
                    // ready, it is shown at once.
                    if (!UnityAds.isReady(loadPlacementId)) {
                        // The "bandhul" flag is also passed as the fourth argument of
                        // UnityAds.initialize, which sets test mode.
                        UnityAds.initialize(currentActivity, loadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Readiness events for other placements are ignored.
                                if (s.equals(loadPlacementId)) {
                                    UnityAds.show(currentActivity, loadPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored plays both count as an interaction;
                                // skipped plays are not counted.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "implement" + today.replace(dateSeparator, empty) + loadPlacement;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED) {

                                }
                                else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "implement" + today.replace(dateSeparator, empty) + loadPlacement;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("bandhul", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        }, prefs.getBoolean("bandhul", false));
                    } else {
                        UnityAds.show(currentActivity, loadPlacementId);
                    }
                } else if (prefs.getBoolean("bandhul", false)) {
                    Toast.makeText(activityContext, prefs.getString("skirts", empty), Toast.LENGTH_LONG).show();
                }
            }

        }

        catch (Exception e)
        {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("bandhul", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * loads an Ad to be shown later with showPreloaded(....)
     *
     * @param adUnitId ad unit id, for Unity "gameId#placementId"
     * @param activity set current Activity in which you will be displaying Custom Ad
     * @param placement placement key the counts are stored under
     ****/
    public static void preload(String adUnitId, Activity activity, String placement) {
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);

        try {
            currentActivity = activity;
            activityContext = activity;
            preloadPlacement = placement;
            lastPlacement = placement;

            loadCount += 1;
            if (network.equals(admobKey))
            {
                // Only loads; showing waits for showPreloaded.
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("ntsc", errorCode + errorSuffix);
                        if (prefs.getBoolean("bandhul", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "implement" + today.replace(dateSeparator, empty) + preloadPlacement;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                });
                admobInterstitial.loadAd(adRequest);

            }

            else if (network.equals(facebookKey))
            {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnitId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("ntsc", adError.getErrorMessage() + errorSuffix);

                        if (prefs.getBoolean("bandhul", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "implement" + today.replace(dateSeparator, empty) + preloadPlacement;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);

                        key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                    }

                });
                facebookInterstitial.loadAd();

            }
            else if (network.equals(unityKey))
            {
                String[] unity = adUnitId.split("#");
                preloadGameId = "";
                preloadPlacementId = "";
                if (unity.length == 2) {
                    preloadGameId = unity[0];
                    preloadPlacementId = unity[1];
                    // Same readiness rule as in loadAndShow, but the ready callback below does not
                    // show the ad.
                    if (!UnityAds.isReady(preloadPlacementId)) {
                        UnityAds.initialize(currentActivity, preloadGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "implement" + today.replace(dateSeparator, empty) + preloadPlacement;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED) {

                                }

                                else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "implement" + today.replace(dateSeparator, empty) + preloadPlacement;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);

                                    key = "implement" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("bandhul", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("bandhul", false));
                    }
                }
            } else {

                //no ads
                if (prefs.getBoolean("bandhul", false))
                {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("dansk", Activity.MODE_PRIVATE).getString("skirts", empty), Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {

            System.out.println(e.getMessage());
            Log.e("ntsc", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("bandhul", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * checks if an ad is ready to launch
     *
     * @param activity set current Activity in which you will be displaying Custom Ad
     ****/
    public static boolean isPreloadedReady(Activity activity) {
        // Needs a prior load call, which sets currentActivity. An ad is reported ready only to an
        // Activity of the same class as the one that loaded it.
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            // loadCount is reset to 0 only by the first readSettings call.
            if (loadCount == 0) {
                return false;
            }
            if (network.equals(admobKey)) {
                if (admobInterstitial == null) {
                    return false;
                }
                return admobInterstitial.isLoaded();

            }

            else if (network.equals(facebookKey))
            {
                if (facebookInterstitial == null) {
                    return false;
                    }

                return facebookInterstitial.isAdLoaded();

            }

            else if (network.equals(unityKey))
            {
                // Clears the loadAndShow placement ids; readiness is checked on the preload
                // placement preloadPlacementId.
                loadGameId = "";
                loadPlacementId = "";
                return UnityAds.isReady(preloadPlacementId);

            }
            else
            {
                //no ads
                if (prefs.getBoolean("bandhul", false)) {
                    Toast.makeText(activity, prefs.getString("skirts", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }


        }

        catch (Exception e)
        {

            Log.e("ntsc", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("bandhul", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }

    }

    /**
     * launches the ad loaded with preload(....)
     *
     * @param waitMillis wait time before the ad, 0 shows it at once
     * @param placement placement key the counts are stored under
     * @param activity set current Activity in which you will be displaying Custom Ad
     ****/
    public static void showPreloaded(Activity activity, long waitMillis, String placement) {
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        // Set before the try so showChosenAd picks the ads loaded by preload.
        fromLoadCallback = false;
        try {

            launcherActivity = activity;
            appContext = activity.getApplicationContext();
            // currentActivity comes from the last load call; if none ran, the NullPointerException
            // is caught below. A different Activity class shows the "martini" message and skips
            // both counting and showing.
            if (!currentActivity.getLocalClassName().equals(launcherActivity.getLocalClassName())) {
                if (prefs.getBoolean("bandhul", false)) {
                    Toast.makeText(appContext, prefs.getString("martini", empty), Toast.LENGTH_LONG).show();
                }
            } else {
                // The launch is counted before the ad is shown, so it counts even if showChosenAd
                // then finds no ad.
                shownPlacement = placement;
                SharedPreferences.Editor editor = prefs.edit();
                String today = new Date(System.currentTimeMillis()).toString();
                String key = "reviewer" + today.replace(dateSeparator, empty) + placement;
                Long count = prefs.getLong(key, 0);
                editor.putLong(key, count + 1);

                key = "reviewer" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
                count = prefs.getLong(key, 0);
                editor.putLong(key, count + 1);
                editor.apply();
                prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);

                // A non-zero wait opens chandratha first. The ad is shown only when its result
                // reaches onWaitResult with this request code and RESULT_OK.
                if (waitMillis != 0) {
                    Intent intent = new Intent(appContext, chandratha.class);
                    intent.putExtra("alley", waitMillis);
                    intent.putExtra("winnt", prefs.getString("winnt", empty));
                    launcherActivity.startActivityForResult(intent, requestCode);
                } else {
                    showChosenAd();
                }

            }

        }

        catch (Exception e)
        {

            Log.e("ntsc", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("bandhul", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * shows the Advertisement loaded with loadAndShow(....)
     *
     * @param activity set current Activity in which you will be displaying Custom Ad
     * @param waitMillis wait time before the ad, 0 shows it at once
     * @param placement placement key the counts are stored under
     ****/
    public static void showLoaded(Activity activity, long waitMillis, String placement) {
        prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);
        // Selects the ads loaded by loadAndShow in showChosenAd.
        fromLoadCallback = true;

        try {
            shownPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String key = "reviewer" + today.replace(dateSeparator, empty) + placement;
            Long count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);

            key = "reviewer" + today.replace(dateSeparator, empty) + prefs.getString("util", empty);
            count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);
            editor.apply();
            prefs = activity.getSharedPreferences("dansk", Activity.MODE_PRIVATE);

            if (waitMillis != 0) {
                // "almighty" holds the "anil" value while the wait screen runs. showChosenAd
                // replaces it with "pause" just before the ad shows.
                prefs.edit().putString("almighty", prefs.getString("anil", empty)).apply();
                Intent intent = new Intent(activityContext, chandratha.class);
                intent.putExtra("alley", waitMillis);
                intent.putExtra("winnt", prefs.getString("winnt", empty));
                // The result returns to currentActivity, the Activity that loaded the ad; the ad
                // shows only if that result is passed on to onWaitResult.
                currentActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                showChosenAd();
            }

        }
        catch (Exception e) {
            if (prefs.getBoolean("bandhul", false)) {
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * releases the loaded Advertisements
     * @param activity Activity used for the debug message
     ****/
    public static void release(Activity activity) {
        try {
            // Before any setNetwork call, nothing is released.
            if (network != null) {
                // Admob interstitials are released only by dropping the references, Facebook ads
                // are destroyed, and Unity needs nothing here.
                if (network.equals(admobKey)) {

                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                    if (admobInterstitialPrimary != null) {
                        admobInterstitialPrimary = null;
                    }

                }

                else if (network.equals(facebookKey))
                {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    if (facebookInterstitialPrimary != null) {
                        facebookInterstitialPrimary.destroy();
                    }


                } else if (!network.equals(unityKey)) {
                    //no ads
                    if (prefs.getBoolean("bandhul", false)) {
                        Toast.makeText(activity, prefs.getString("skirts", empty), Toast.LENGTH_LONG).show();
                    }

                }
            }

        } catch (Exception e) {
            Log.e("ntsc", e.getMessage());
            if (prefs.getBoolean("bandhul", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Finishes the wait-screen flow. Only the request code read by readSettings together with
     * resultCode Activity.RESULT_OK shows the ad; a cancelled wait shows nothing.
     */
    static void onWaitResult(int receivedRequestCode, int resultCode, Intent data) {

        if (receivedRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            showChosenAd();
        }

    }

    /**
     * Shows the ad chosen by network and fromLoadCallback, using the static prefs and contexts
     * left by the last call. Each ad type is shown only if its reference is set, and Unity
     * placements are shown without a readiness check.
     */
    static void showChosenAd() {
        try {
            // Written to "almighty" right before each show.
            String label = prefs.getString("pause", empty);

            if (network.equals(admobKey)) {

                if (fromLoadCallback) {
                    if (admobInterstitialPrimary != null) {
                        prefs.edit().putString("almighty", label).apply();
                        admobInterstitialPrimary.show();
                    }
                }
                else
                {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("almighty", label).apply();
                        admobInterstitial.show();
                    }
                }
            }

            else if (network.equals(facebookKey))
            {

                if (fromLoadCallback)
                {

                    if (facebookInterstitialPrimary != null) {
                        prefs.edit().putString("almighty", label).apply();
                        facebookInterstitialPrimary.show();
                    }

                }

                else
                 {
                     if (facebookInterstitial != null) {
                         prefs.edit().putString("almighty", label).apply();
                         facebookInterstitial.show();
                     }
                }

            }
            else if (network.equals(unityKey))
            {

                if (fromLoadCallback) {
                    prefs.edit().putString("almighty", label).apply();
                    UnityAds.show(currentActivity, loadPlacementId);
                }

                else
                 {
                    prefs.edit().putString("almighty", label).apply();
                    UnityAds.show(currentActivity, preloadPlacementId);
                }
            } else {
                //no ads
                if (prefs.getBoolean("bandhul", false)) {
                    Toast.makeText(currentActivity, prefs.getString("skirts", empty), Toast.LENGTH_LONG).show();
                }
            }


        } catch (Exception e) {
            Log.e("ntsc", e.getMessage());

            if (prefs.getBoolean("bandhul", false)) {
                Toast.makeText(currentActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

}
