/*
 * Runs a two-button screen that decides, from stored counters and rule strings, whether to prompt
 * for a store rating and whether to show, preload or replace interstitial ads through caching.
 * onCreate reads its texts, markers and counters from the "dansk" preferences, parses ad rules
 * with open from the JSON under "sunshine", and picks between a rating prompt and a plain message.
 * Before this screen is left for another one, a marker goes into "almighty". On every resume after
 * the first, onResume checks that marker, finishes the screen when it is not accepted, and resets
 * it to resetMarker either way. Taps open the store page, a promo link, the tolerance screen or a
 * preloaded ad, or close the screen.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class jean extends Activity {

    /**
     * While the prompt gate holds, a tap opens the store page; otherwise it opens a promo link or
     * the tolerance screen.
     */
    Button primaryButton;
    /**
     * A tap may show a preloaded ad and otherwise finishes the screen; the button is hidden in the
     * single-button layout.
     */
    Button secondaryButton;
    String waitMarker;
    String fileSuffix;
    String extension;
    String defaultPromoFlags;
    String singleButtonPlaintiff;
    String extensionSeparator;
    String pocketsValue;
    String separator;
    String allegroValue;
    String blankValue;
    /**
     * resetMarker is written to "almighty" on create, on destroy and after each checked resume.
     */
    String resetMarker;
    String errorSuffix;
    String totalPlacement;
    String mediaType;
    String promoMarker;
    String adMarker;
    String launchAdPlacement;
    String alternatePromoDescriptor;
    String alwaysPromoDescriptor;
    String preloadAdPlacement;
    /**
     * These are loaded once in onCreate, in field order, from the "anti", "delete", "quarters",
     * "initiated", "calhoun", "abhinanda" and "generation" preferences.
     */
    long wallpaperCount;
    long downloadCount;
    long totalDownloadCount;
    /**
     * storeTapCount and singleButtonCount are raised in memory together with their stored values,
     * so later checks on this screen see the new counts without rereading them.
     */
    long storeTapCount;
    long totalWallpaperCount;
    long launchCount;
    long singleButtonCount;
    /**
     * Parsed from "sundaravel", falling back to the "chateau" text, and added to the promo intent
     * as flag bits.
     */
    int promoFlags;

    SharedPreferences prefs;
    RemoteConfig config;
    /**
     * Counts the onResume calls of this instance. Call 1 is the resume right after onCreate, and
     * it is not checked.
     */
    long resumeCount;

    private InterstitialAd interstitialAd;

    String storePackage;
    String uriPrefix;
    String fallbackUriPrefix;

    String promoUriPrefix;

    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resumeCount = 0;

        config = new RemoteConfig();
        prefs = getSharedPreferences("dansk", Context.MODE_PRIVATE);
        resetMarker = prefs.getString("beating", "");
        adMarker= prefs.getString("pause", "");
        launchAdPlacement = prefs.getString("andersen", "");
        preloadAdPlacement = prefs.getString("tubing", "");
        waitMarker = prefs.getString("anil", "");
        promoMarker = prefs.getString("dying", "");
        totalPlacement = prefs.getString("util", "");
        alternatePromoDescriptor = prefs.getString("cursor", "");
        alwaysPromoDescriptor = prefs.getString("piss", "");
        storePackage = prefs.getString("gradual", "");
        blankValue = "";
        errorSuffix = prefs.getString("racial", "");
        mediaType = prefs.getString("backbone", "");
        extensionSeparator = prefs.getString("membership", "");
        pocketsValue = prefs.getString("pockets", "");
        separator = prefs.getString("neel", "");
        fileSuffix = prefs.getString("simplest", "");
        extension = prefs.getString("swimming", "");
        uriPrefix = prefs.getString("neelanjan", "");
        fallbackUriPrefix = prefs.getString("walden", "");
        promoUriPrefix = prefs.getString("mondo", "");
        allegroValue = prefs.getString("allegro", "");
        defaultPromoFlags = prefs.getString("chateau", "");
        singleButtonPlaintiff = prefs.getString("spirited", "");
        // parseInt throws NumberFormatException when the chosen text is not an int, which aborts
        // onCreate.
        promoFlags = Integer.parseInt(prefs.getString("sundaravel", defaultPromoFlags));

        // Sets the "almighty" marker to resetMarker, which onResume accepts as a valid return.
        getSharedPreferences("dansk", Context.MODE_PRIVATE).edit().putString("almighty", resetMarker).apply();

        Gson gson = new Gson();
        // "sunshine" must hold JSON for RemoteConfig. Gson returns null for an empty string, and
        // the field reads below need an object.
        RemoteConfig loadedConfig = gson.fromJson(prefs.getString("sunshine", ""), RemoteConfig.class);

        wallpaperCount = prefs.getLong("anti", 0);
        downloadCount = prefs.getLong("delete", 0);
        totalWallpaperCount = prefs.getLong("calhoun", 0);
        totalDownloadCount = prefs.getLong("quarters", 0);
        launchCount = prefs.getLong("abhinanda", 0);
        storeTapCount = prefs.getLong("initiated", 0);
        singleButtonCount = prefs.getLong("generation", 0);

        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.including);

        primaryButton = findViewById(R.id.robots);

        primaryButton.setText(prefs.getString("breeds", ""));
        secondaryButton = findViewById(R.id.actively);
        secondaryButton.setText(prefs.getString("shrubs", ""));

        primaryButton.setOnClickListener(new PrimaryClickListener(jean.this));
        secondaryButton.setOnClickListener(new RulesClickListener(jean.this));

        Button closeButton = findViewById(R.id.polly);

        RatingBar ratingBar = findViewById(R.id.designs);
        // Hidden by default; only the prompt branch below makes it visible.
        ratingBar.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseClickListener(jean.this));

        // null is replaced because open calls split on its argument. A string without eight fields
        // yields open's zeroed rule.
        if (loadedConfig.beanie31 == null) {
            loadedConfig.beanie31 = "";
        }

        caching.readSettings(jean.this);

        // launchRule drives both the test below and, later, the network, ad unit and wait time of
        // the launch ad.
        open launchRule = new open(loadedConfig.beanie31);

        boolean showLaunchAd = false;

        // All must hold: both counts under the rule limits, no earlier primary tap, "still" set,
        // and countAndCheck.
        if ((caching.launchesToday(jean.this, launchAdPlacement) < launchRule.launchesPerDay)
                && (caching.interactionsToday(jean.this, launchAdPlacement) < launchRule.interactionsPerDay)
                && (prefs.getLong("initiated", 0) < 1)
                && prefs.getBoolean("still", false)
                && caching.countAndCheck(jean.this, launchAdPlacement, launchRule.startAfter, launchRule.interval, launchRule.maxSlot)) {
            showLaunchAd = true;
        }

        // The prompt branch needs no totalPlacement launch today, no launch ad this time, no
        // earlier store tap and fewer than 5 single-button layouts. Otherwise the "scene" text is
        // shown.
        if ((caching.launchesToday(jean.this, totalPlacement) == 0) && !showLaunchAd && storeTapCount < 1 && singleButtonCount < 5) {

            TextView promptText = findViewById(R.id.judgments);

            promptText.setText(prefs.getString("savers", ""));
            ratingBar.setVisibility(View.VISIBLE);

            gson = new Gson();
            // Re-read here, and this same loadedConfig object is used after the block.
            loadedConfig = gson.fromJson(prefs.getString("sunshine", ""), RemoteConfig.class);

            if (loadedConfig.beanie32 == null) {
                loadedConfig.beanie32 = "";
            }

            new open(loadedConfig.beanie32);

            // By operator precedence this reads (first test && lust && plaintiff) || (total > 15
            // && current > 1). For example, calhoun+quarters=10+6=16 with anti+delete=1+1=2 picks
            // the single-button layout whatever the first part gives.
            if ((!prefs.getBoolean("still", false) || (caching.launchesToday(jean.this, totalPlacement) == 0))
                    && (wallpaperCount + downloadCount) > loadedConfig.lust && loadedConfig.plaintiff.equals(singleButtonPlaintiff)
                    || ((totalWallpaperCount + totalDownloadCount) > 15) && (wallpaperCount + downloadCount) > 1) {

                Button secondaryButton = findViewById(R.id.actively);
                secondaryButton.setVisibility(View.GONE);

                primaryButton = findViewById(R.id.robots);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)primaryButton.getLayoutParams();

                // Passing 0 removes the right alignment, so the centre rule places the lone button
                // in the middle.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primaryButton.setLayoutParams(layoutParams);

                editor = prefs.edit();
                // The stored and in-memory counts rise together. After five single-button layouts,
                // the prompt branch is no longer taken.
                editor.putLong("generation", prefs.getLong("generation", 0) + 1);
                editor.apply();

                prefs = getSharedPreferences("dansk", Context.MODE_PRIVATE);
                singleButtonCount += 1;

            }

        }
        else {

            TextView promptText = findViewById(R.id.judgments);
            promptText.setText(prefs.getString("scene", ""));

        }

        TextView thanksText = findViewById(R.id.widget);
        thanksText.setText(prefs.getString("akshar", ""));

        TextView actionText = findViewById(R.id.wasan);
        actionText.setText(prefs.getString("arrivals", ""));

        // The launch ad is requested only after all texts are set.
        if (showLaunchAd) {
            caching.setNetwork(launchRule.network);
            caching.loadAndShow(launchRule.adUnit, jean.this, launchRule.waitMillis, launchAdPlacement);
        }

        // loadedConfig may be the object re-read in the prompt branch, so the null check is
        // repeated.
        if (loadedConfig.beanie32 == null) {
            loadedConfig.beanie32 = "";
        }

        // Here preloadRule only starts loading an ad; showing it is left to RulesClickListener.
        open preloadRule = new open(loadedConfig.beanie32);

        // Same test as above without countAndCheck.
        if (caching.launchesToday(jean.this, preloadAdPlacement) < preloadRule.launchesPerDay
                && (caching.interactionsToday(jean.this, preloadAdPlacement) < preloadRule.interactionsPerDay)
                && (prefs.getLong("initiated", 0) < 1)
                && prefs.getBoolean("still", false)) {
                caching.setNetwork(preloadRule.network);
                caching.preload(preloadRule.adUnit, jean.this, preloadAdPlacement);
        }
        
    }

    @Override
    protected void onDestroy() {

        // Leaves resetMarker in "almighty" once this screen is gone.
        getSharedPreferences("dansk", Context.MODE_PRIVATE).edit().putString("almighty", resetMarker).apply();

        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount += 1;

        // The first resume follows onCreate directly. Only later resumes, after a return from
        // another screen, run the marker check.
        if (resumeCount > 1) {

            boolean valid = false;

            if (resumeCount > 1) {
                // The anil and beating markers are accepted. The pause marker is accepted only
                // when caching.shownPlacement equals launchAdPlacement. Any other marker, such as
                // promoMarker, finishes this screen.
                if (getSharedPreferences("dansk", Context.MODE_PRIVATE).getString("almighty", "").equals(waitMarker)) {
                    valid = true;
                } else if (getSharedPreferences("dansk", Context.MODE_PRIVATE).getString("almighty", "").equals(adMarker)) {
                    // When shownPlacement matches neither placement, valid stays false and the
                    // screen finishes.
                    if (caching.shownPlacement.equals(launchAdPlacement)) {
                        valid = true;
                    } else if (caching.shownPlacement.equals(preloadAdPlacement)) {
                        valid = false;
                    }
                } else if (getSharedPreferences("dansk", Context.MODE_PRIVATE).getString("almighty", "").equals(resetMarker)) {
                    valid = true;
                }
            }


            if (valid) {
                // The config is read again on each checked resume, so the preload uses the current
                // beanie32 rule.
                Gson gson = new Gson();
                RemoteConfig loadedConfig = gson.fromJson(prefs.getString("sunshine", ""), RemoteConfig.class);
                if (loadedConfig.beanie32 == null) {
                    loadedConfig.beanie32 = "";
                }
                open preloadRule = new open(loadedConfig.beanie32);
                if ((caching.launchesToday(jean.this, preloadAdPlacement) < preloadRule.launchesPerDay)
                        && (caching.interactionsToday(jean.this, preloadAdPlacement) < preloadRule.interactionsPerDay)
                        && (prefs.getLong("initiated", 0) < 1)
                        && prefs.getBoolean("still", false)) {
                    // When isPreloadedReady is true, the calls run only if caching.preloadPlacement
                    // differs from preloadAdPlacement.
                    if (caching.isPreloadedReady(jean.this)) {
                        if (!caching.preloadPlacement.equals(preloadAdPlacement)) {
                            // The ready ad belongs to another placement, so it is released and one
                            // for preloadAdPlacement is loaded in its place.
                            caching.release(jean.this);
                            caching.setNetwork(preloadRule.network);
                            caching.preload(preloadRule.adUnit, jean.this, preloadAdPlacement);
                        }
                    } else {
                        // No ad is ready, so one is loaded for this placement.
                        caching.setNetwork(preloadRule.network);
                        caching.preload(preloadRule.adUnit, jean.this, preloadAdPlacement);
                    }

                }
            }

            // Both paths reset the marker to resetMarker so the next resume starts from a known
            // value.
            if (!valid) {
                getSharedPreferences("dansk", Context.MODE_PRIVATE).edit().putString("almighty", resetMarker).apply();
                finish();
            } else {
                getSharedPreferences("dansk", Context.MODE_PRIVATE).edit().putString("almighty", resetMarker).apply();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go only to caching.onWaitResult.
        caching.onWaitResult(requestCode, resultCode, intent);
    }

    class CloseClickListener implements View.OnClickListener {

        final jean activity;

        CloseClickListener(jean activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }

    /**
     * Parses "sunshine" once in its constructor, so descriptor comes from the config as it stood
     * when onCreate ran.
     */
    class PrimaryClickListener implements View.OnClickListener {

        final jean activity;
        RemoteConfig config;

        PrimaryClickListener(jean activity) {
            this.activity = activity;
            Gson gson = new Gson();
            config = gson.fromJson(prefs.getString("sunshine", ""), RemoteConfig.class);
        }

        @Override
        public void onClick(View v) {

            // This is the same gate as onCreate's prompt branch without the launch-ad test. The
            // first store launch raises storeTapCount to 1, so later taps take the else branch.
            if ((caching.launchesToday(activity, totalPlacement) == 0) && activity.storeTapCount < 1 && activity.singleButtonCount < 5) {

                try {
                    // If the fallback launch inside openStorePage throws, the counters are not
                    // raised and the screen finishes.
                    openStorePage(activity, activity.getPackageName());

                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("initiated", 1 + activity.prefs.getLong("initiated", 0));
                    activity.editor.apply();

                    prefs = getSharedPreferences("dansk", Context.MODE_PRIVATE);
                    activity.storeTapCount += 1;
                }
                
                catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }

            } else {

                // The alwaysPromoDescriptor match alone is enough. The alternatePromoDescriptor
                // match also needs an even anti+delete, e.g. 3+1=4 passes and 3+2=5 does not.
                if ((((activity.wallpaperCount + activity.downloadCount) % 2) == 0) && (config.descriptor.toLowerCase().equals(alternatePromoDescriptor)) || (config.descriptor.toLowerCase().equals(alwaysPromoDescriptor))) {
                    // The URI is promoUriPrefix followed by the "newspaper" preference.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promoUriPrefix + activity.prefs.getString("newspaper", "")));
                    // promoFlags is added as raw intent flag bits.
                    intent.addFlags(promoFlags);

                    try {
                        // The marker is written before startActivity, so it is in place when this
                        // screen resumes on return.
                        jean.this.getSharedPreferences("dansk", Context.MODE_PRIVATE).edit().putString("almighty", promoMarker).apply();
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        activity.finish();
                    }

                } else {

                    // No marker is written on this path, so "almighty" keeps whatever value it
                    // holds when onResume checks it.
                    Intent intent2 = new Intent(activity, tolerance.class);
                    activity.startActivity(intent2);

                }

            }
        }

    }

    /**
     * Launches uriPrefix+packageName explicitly in the first activity owned by storePackage. If
     * none exists, it opens fallbackUriPrefix+packageName by default resolution, which can throw
     * ActivityNotFoundException to the caller.
     */
    public void openStorePage(Context context, String packageName) {

        boolean success = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + packageName));

        final PackageManager pm = context.getPackageManager();
        // With flags 0, every activity that resolves the intent is returned and then filtered by
        // package name below.
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

        for (final ResolveInfo info : matches) {
            if (info.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                final ActivityInfo activityInfo = info.activityInfo;
                final ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK lets startActivity work when context is not an Activity. The other two
                // flags let Android reset or clear an existing task of that app before it shows
                // the page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                success = true;
                // Only the first matching activity is launched.
                break;
            }
        }

        if (!success) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUriPrefix + packageName)));
        }

    }

    /**
     * Finishes the screen unless the full rule test passes and isPreloadedReady is true.
     */
    class RulesClickListener implements View.OnClickListener {

            final jean activity;

            RulesClickListener(jean activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {

                Gson gson = new Gson();
                // Unlike in PrimaryClickListener, the config is read on every tap.
                RemoteConfig config = gson.fromJson(prefs.getString("sunshine", ""), RemoteConfig.class);
                if (config.beanie32 == null) {
                    config.beanie32 = "";
                }
                open preloadRule = new open(config.beanie32);
                boolean showPreloadedAd = false;
                // countAndCheck comes last, so by && short-circuit it is called only when the four
                // other tests pass.
                if ((caching.launchesToday(activity, preloadAdPlacement) < preloadRule.launchesPerDay)
                        && (caching.interactionsToday(activity, preloadAdPlacement) < preloadRule.interactionsPerDay)
                        && (prefs.getLong("initiated", 0) < 1)
                        && prefs.getBoolean("still", false)
                        && caching.countAndCheck(activity, preloadAdPlacement, preloadRule.startAfter, preloadRule.interval, preloadRule.maxSlot)) {
                    showPreloadedAd = true;
                }
                if (showPreloadedAd) {
                    if (caching.isPreloadedReady(activity)) {
                        // waitMillis comes from field 1 of the beanie32 rule.
                        caching.showPreloaded(activity, preloadRule.waitMillis, preloadAdPlacement);
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            }

    }

}
