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

/**
 * Screen with two action buttons, a close button and a rating bar; stored counters decide which
 * texts and buttons show and what each tap does.
 */
public class jean extends Activity {

    Button primaryButton;
    Button secondaryButton;
    String anilValue;
    String simplestValue;
    String swimmingValue;
    String chateauValue;
    String spiritedValue;
    String membershipValue;
    String pocketsValue;
    String neelValue;
    String allegroValue;
    String blankValue;
    String beatingValue;
    String racialValue;
    String utilValue;
    String backboneValue;
    String dyingValue;
    String pauseValue;
    String andersenValue;
    String cursorValue;
    String pissValue;
    String tubingValue;
    long antiVaue;
    long deleteValue;
    long quartersValue;
    long initiatedValue;
    long calhounValue;
    long abhinandaValue;
    long generationValue;
    int sundarvelValue;

    SharedPreferences prefs;
    sainath config;
    long resumeCount;

    private InterstitialAd interstitialAd;

    String targetPackage;
    String uriPrefix;
    String fallbackUriPrefix;

    String shareUriPrefix;

    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resumeCount = 0;

        config = new sainath();
        prefs = getSharedPreferences("dansk", 0);
        beatingValue = prefs.getString("beating", "");
        pauseValue= prefs.getString("pause", "");
        andersenValue = prefs.getString("andersen", "");
        tubingValue = prefs.getString("tubing", "");
        anilValue = prefs.getString("anil", "");
        dyingValue = prefs.getString("dying", "");
        utilValue = prefs.getString("util", "");
        cursorValue = prefs.getString("cursor", "");
        pissValue = prefs.getString("piss", "");
        targetPackage = prefs.getString("gradual", "");
        blankValue = "";
        racialValue = prefs.getString("racial", "");
        backboneValue = prefs.getString("backbone", "");
        membershipValue = prefs.getString("membership", "");
        pocketsValue = prefs.getString("pockets", "");
        neelValue = prefs.getString("neel", "");
        simplestValue = prefs.getString("simplest", "");
        swimmingValue = prefs.getString("swimming", "");
        uriPrefix = prefs.getString("neelanjan", "");
        fallbackUriPrefix = prefs.getString("walden", "");
        shareUriPrefix = prefs.getString("mondo", "");
        allegroValue = prefs.getString("allegro", "");
        chateauValue = prefs.getString("chateau", "");
        spiritedValue = prefs.getString("spirited", "");
        // Falls back to the "chateau" string when "sundaravel" is unset; whichever is used must
        // hold a decimal int, or parseInt throws.
        sundarvelValue = Integer.parseInt(prefs.getString("sundaravel", chateauValue));

        // Sets the "almighty" marker to beatingValue, which onResume accepts as a valid return.
        getSharedPreferences("dansk", 0).edit().putString("almighty", beatingValue).apply();

        Gson gSon = new Gson();
        // Gson returns null for an empty string, and loadedConfig is used right after, so
        // "sunshine" must hold a stored object.
        sainath loadedConfig = gSon.fromJson(prefs.getString("sunshine", ""), sainath.class);

        antiVaue = prefs.getLong("anti", 0);
        deleteValue = prefs.getLong("delete", 0);
        calhounValue = prefs.getLong("calhoun", 0);
        quartersValue = prefs.getLong("quarters", 0);
        abhinandaValue = prefs.getLong("abhinanda", 0);
        initiatedValue = prefs.getLong("initiated", 0);
        generationValue = prefs.getLong("generation", 0);

        setContentView(R.layout.including);

        primaryButton = (Button) findViewById(R.id.robots);

        primaryButton.setText(prefs.getString("breeds", ""));
        secondaryButton = (Button) findViewById(R.id.actively);
        secondaryButton.setText(prefs.getString("shrubs", ""));

        primaryButton.setOnClickListener(new PrimaryClickListener(jean.this));
        secondaryButton.setOnClickListener(new RulesClickListener(jean.this));

        Button closeButton = (Button) findViewById(R.id.polly);

        RatingBar ratingBar = (RatingBar) findViewById(R.id.designs);
        ratingBar.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseClickListener(jean.this));

        // A null rule would make open's split throw; an empty one yields the all-zero rule set.
        if (loadedConfig.beanie31 == null) {
            loadedConfig.beanie31 = "";
        }

        caching.readSettings(jean.this);

        open ruleSet = new open(loadedConfig.beanie31);

        boolean initiated = false;

        // All must hold: both counts under the rule limits, no earlier primary tap, "still" set,
        // and countAndCheck.
        if ((caching.launchesToday(jean.this, andersenValue) < ruleSet.launchesPerDay)
                && (caching.interactionsToday(jean.this, andersenValue) < ruleSet.interactionsPerDay)
                && (prefs.getLong("initiated", 0) < 1)
                && prefs.getBoolean("still", false)
                && caching.countAndCheck(jean.this, andersenValue, ruleSet.startAfter, ruleSet.interval, ruleSet.maxSlot)) {
            initiated = true;
        }

        // The rating prompt appears only before the first primary tap and while "generation" is
        // below 5.
        if ((caching.launchesToday(jean.this, utilValue) == 0) && !initiated && initiatedValue < 1 && generationValue < 5) {

            TextView voucherText = (TextView) findViewById(R.id.judgments);

            voucherText.setText(prefs.getString("savers", ""));
            ratingBar.setVisibility(View.VISIBLE);

            gSon = new Gson();
            loadedConfig = gSon.fromJson(prefs.getString("sunshine", ""), sainath.class);

            if (loadedConfig.beanie32 == null) {
                loadedConfig.beanie32 = "";
            }

            new open(loadedConfig.beanie32);

            // && binds tighter than ||, so calhoun+quarters above 15 with anti+delete above 1 is
            // enough on its own.
            if ((!prefs.getBoolean("still", false) || (caching.launchesToday(jean.this, utilValue) == 0))
                    && (antiVaue + deleteValue) > loadedConfig.lust && loadedConfig.plaintiff.equals(spiritedValue)
                    || ((calhounValue + quartersValue) > 15) && (antiVaue + deleteValue) > 1) {

                Button secondaryButton = (Button) findViewById(R.id.actively);
                secondaryButton.setVisibility(View.GONE);

                primaryButton = (Button) findViewById(R.id.robots);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)primaryButton.getLayoutParams();

                // A rule value of 0 removes ALIGN_PARENT_RIGHT so the centering can apply.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                primaryButton.setLayoutParams(layoutParams);

                editor = prefs.edit();
                // Each showing of this layout counts toward the limit of 5 checked above.
                editor.putLong("generation", prefs.getLong("generation", 0) + 1);
                editor.apply();

                prefs = getSharedPreferences("dansk", 0);
                // apply writes asynchronously, so the field is bumped by hand to stay in step.
                generationValue += 1;

            }

        }
        else {

            TextView voucherText = (TextView) findViewById(R.id.judgments);
            voucherText.setText(prefs.getString("scene", ""));

        }

        TextView thanksText = (TextView) findViewById(R.id.widget);
        thanksText.setText(prefs.getString("akshar", ""));

        TextView voucherText2 = (TextView) findViewById(R.id.wasan);
        voucherText2.setText(prefs.getString("arrivals", ""));

        if (initiated) {
            caching.setNetwork(ruleSet.network);
            caching.loadAndShow(ruleSet.adUnit, jean.this, ruleSet.waitMillis, andersenValue);
        }

        // Repeated because loadedConfig is still the first load when the branch above was skipped.
        if (loadedConfig.beanie32 == null) {
            loadedConfig.beanie32 = "";
        }

        open ruleSet3 = new open(loadedConfig.beanie32);

        // Same test as above without countAndCheck.
        if (caching.launchesToday(jean.this, tubingValue) < ruleSet3.launchesPerDay
                && (caching.interactionsToday(jean.this, tubingValue) < ruleSet3.interactionsPerDay)
                && (prefs.getLong("initiated", 0) < 1)
                && prefs.getBoolean("still", false)) {
                caching.setNetwork(ruleSet3.network);
                caching.preload(ruleSet3.adUnit, jean.this, tubingValue);
        }
        
    }

    @Override
    protected void onDestroy() {

        getSharedPreferences("dansk", 0).edit().putString("almighty", beatingValue).apply();

        super.onDestroy();

    }

    /**
     * The first resume comes straight after onCreate and is skipped; later ones read the marker
     * left by the screen just returned from.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resumeCount += 1;

        if (resumeCount > 1) {

            boolean valid = false;

            if (resumeCount > 1) {
                // The anil and beating markers are accepted. The pause marker is accepted only
                // when caching.shownPlacement equals andersenValue. Any other marker, such as
                // dyingValue, finishes this screen.
                if (getSharedPreferences("dansk", 0).getString("almighty", "").equals(anilValue)) {
                    valid = true;
                } else if (getSharedPreferences("dansk", 0).getString("almighty", "").equals(pauseValue)) {
                    if (caching.shownPlacement.equals(andersenValue)) {
                        valid = true;
                    } else if (caching.shownPlacement.equals(tubingValue)) {
                        valid = false;
                    }
                } else if (getSharedPreferences("dansk", 0).getString("almighty", "").equals(beatingValue)) {
                    valid = true;
                }
            }


            if (valid) {
                Gson gSon = new Gson();
                sainath loadedConfig = gSon.fromJson(prefs.getString("sunshine", ""), sainath.class);
                if (loadedConfig.beanie32 == null) {
                    loadedConfig.beanie32 = "";
                }
                open ruleSet = new open(loadedConfig.beanie32);
                if ((caching.launchesToday(jean.this, tubingValue) < ruleSet.launchesPerDay)
                        && (caching.interactionsToday(jean.this, tubingValue) < ruleSet.interactionsPerDay)
                        && (prefs.getLong("initiated", 0) < 1)
                        && prefs.getBoolean("still", false)) {
                    // When isPreloadedReady is true, the calls run only if caching.preloadPlacement
                    // differs from tubingValue.
                    if (caching.isPreloadedReady(jean.this)) {
                        if (!caching.preloadPlacement.equals(tubingValue)) {
                            caching.release(jean.this);
                            caching.setNetwork(ruleSet.network);
                            caching.preload(ruleSet.adUnit, jean.this, tubingValue);
                        }
                    } else {
                        caching.setNetwork(ruleSet.network);
                        caching.preload(ruleSet.adUnit, jean.this, tubingValue);
                    }

                }
            }

            // Both paths reset the marker to beatingValue so the next resume starts from a known
            // value.
            if (!valid) {
                getSharedPreferences("dansk", 0).edit().putString("almighty", beatingValue).apply();
                finish();
            } else {
                getSharedPreferences("dansk", 0).edit().putString("almighty", beatingValue).apply();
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
     * Reads the "sunshine" config once, when the listener is built.
     */
    class PrimaryClickListener implements View.OnClickListener {

        final jean activity;
        sainath config;

        PrimaryClickListener(jean activity) {
            this.activity = activity;
            Gson gSon = new Gson();
            config = gSon.fromJson(prefs.getString("sunshine", ""), sainath.class);
        }

        @Override
        public void onClick(View v) {

            // Before the first tap, opens this app's own page and increments "initiated", which
            // hides the rating prompt on later launches.
            if ((caching.launchesToday(activity, utilValue) == 0) && activity.initiatedValue < 1 && activity.generationValue < 5) {

                try {
                    strive(activity, activity.getPackageName());

                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("initiated", 1 + activity.prefs.getLong("initiated", 0));
                    activity.editor.apply();

                    prefs = getSharedPreferences("dansk", 0);
                    activity.initiatedValue += 1;
                }
                
                catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }

            } else {

                // The pissValue match alone is enough. The cursorValue match also needs an even
                // anti+delete, e.g. 3+1=4 passes and 3+2=5 does not.
                if ((((activity.antiVaue + activity.deleteValue) % 2) == 0) && (config.descriptor.toLowerCase().equals(cursorValue)) || (config.descriptor.toLowerCase().equals(pissValue))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUriPrefix + activity.prefs.getString("newspaper", "")));
                    // sundarvelValue is added as raw intent flag bits.
                    intent.addFlags(sundarvelValue);

                    try {
                        // Written before leaving so that onResume sees the dying marker on return.
                        jean.this.getSharedPreferences("dansk", 0).edit().putString("almighty", dyingValue).apply();
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        activity.finish();
                    }

                } else {

                    Intent intent2 = new Intent(activity, tolerance.class);
                    activity.startActivity(intent2);

                }

            }
        }

    }

    /**
     * Launches uriPrefix+packageName explicitly in the first activity owned by targetPackage. If
     * none exists, it opens fallbackUriPrefix+packageName by default resolution, which can throw
     * ActivityNotFoundException to the caller.
     */
    public void strive(Context context, String packageName) {

        boolean success = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + packageName));

        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

        for (final ResolveInfo info : matches) {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                final ActivityInfo activityInfo = info.activityInfo;
                final ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // These flags apply only on the explicit launch path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                success = true;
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

                Gson gSon = new Gson();
                sainath config = gSon.fromJson(prefs.getString("sunshine", ""), sainath.class);
                if (config.beanie32 == null) {
                    config.beanie32 = "";
                }
                open ruleSet2 = new open(config.beanie32);
                boolean initiated = false;
                if ((caching.launchesToday(activity, tubingValue) < ruleSet2.launchesPerDay)
                        && (caching.interactionsToday(activity, tubingValue) < ruleSet2.interactionsPerDay)
                        && (prefs.getLong("initiated", 0) < 1)
                        && prefs.getBoolean("still", false)
                        && caching.countAndCheck(activity, tubingValue, ruleSet2.startAfter, ruleSet2.interval, ruleSet2.maxSlot)) {
                    initiated = true;
                }
                if (initiated) {
                    if (caching.isPreloadedReady(activity)) {
                        caching.showPreloaded(activity, ruleSet2.waitMillis, tubingValue);
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            }

    }

}
