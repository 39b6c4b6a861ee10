/*
 * Exercises the ad logic in caching under Robolectric. Most tests push a newer remote node through
 * galleryWith, with a rule string in one beanie field that picks a network and an ad unit. They
 * then launch the gallery, jean or the chandratha wait screen, and read caching's daily counters
 * and the preferences the app writes. Launch ads with a wait go through chandratha, which is
 * started for result, and its OK result reaches the caller. Preloaded ads are checked for
 * readiness, showing, reloading on resume and release on destroy. The rule parser open and the
 * countAndCheck counter are called directly, and caching's static fields carry state from one
 * launch to the next.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdsTest extends Harness {

    /** A rule that allows the ad on a network the app does not know. */
    private static final String UNKNOWN_NETWORK = "5,0,5,0,1,101,nonetwork,unit";

    @Test
    public void admobLaunchAdCountsAndShowsAfterTheWaitScreen() {
        // beanie21 carries the gallery's launch rule. Its 1500 ms wait makes the gallery open the
        // wait screen before the ad, and the one launch is counted under both the bidder and util
        // keys.
        mentally gallery = galleryWith(node -> node.beanie21 = rule(1500, "mehdi", "unit-wait")).get();
        assertEquals(1, caching.launchesToday(gallery, config("bidder")));
        assertEquals(1, caching.launchesToday(gallery, config("util")));

        // The wait screen is started for result with the request code stored under devan, so the
        // gallery can recognise its return.
        ShadowActivity.IntentForResult wait = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(number("devan"), wait.requestCode);
        assertEquals(chandratha.class.getName(), wait.intent.getComponent().getClassName());
        chandratha screen = Robolectric.buildActivity(chandratha.class, wait.intent).setup().get();
        // The wait screen builds its layout in code: a RelativeLayout whose first child is the
        // annals text, centred, in a fullscreen window.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) layout.getChildAt(0);
        assertEquals(config("annals"), text.getText().toString());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) text.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // almighty holds the anil value while the wait screen is up; it becomes pause only once
        // the result reaches the gallery.
        assertEquals(config("anil"), prefs().getString("almighty", null));

        assertFalse(screen.isFinishing());
        // Idling the main looper for exactly the rule's 1500 ms runs the delayed finish, and the
        // screen must still be open before that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The gallery shows the ad only when it receives the wait screen's OK result, which also
        // moves almighty on to pause.
        shadowOf(gallery).receiveResult(wait.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(config("pause"), prefs().getString("almighty", null));
    }

    @Test
    public void waitScreenWithoutAWaitStaysOpen() {
        // Started without an intent from a caller, chandratha has no wait to schedule, so even 60
        // seconds of idle time leave it open.
        chandratha screen = Robolectric.buildActivity(chandratha.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void audienceNetworkAndUnityLaunchAdsShowWhenLoaded() throws Exception {
        // A launch on the structure network creates caching's static Audience Network
        // interstitial, read here by reflection. It reports not loaded, so this launch rule has
        // nothing to show.
        galleryWith(node -> node.beanie21 = rule(0, "structure", "placement-now"));
        java.lang.reflect.Field shown = caching.class.getDeclaredField("facebookInterstitialPrimary");
        shown.setAccessible(true);
        assertFalse(((com.facebook.ads.InterstitialAd) shown.get(null)).isAdLoaded());

        // The converts network takes a game id and a placement joined by #. A shown ad is counted
        // as an interaction under both keys.
        mentally gallery = galleryWith(node -> node.beanie21 = rule(0, "converts", "game#launch-now")).get();
        assertEquals(1, caching.interactionsToday(gallery, config("bidder")));
        assertEquals(1, caching.interactionsToday(gallery, config("util")));
    }

    /** Binds thumbnails as the gallery does while it scrolls, until its ad shows. */
    private void browse(mentally gallery) {
        Gallery thumbnails = gallery.findViewById(R.id.belongs);
        long shown = caching.launchesToday(gallery, config("negative"));
        // The loop stops as soon as the negative launch count changes, or after ten binds, so a
        // test whose ad never shows cannot loop forever.
        for (int i = 0; i < 10 && caching.launchesToday(gallery, config("negative")) == shown; i++) {
            thumbnails.getAdapter().getView(0, null, thumbnails);
        }
    }

    @Test
    public void galleryShowsItsPreloadedAdAfterEnoughThumbnailsThenReloadsAndReleasesIt() {
        // With vaginas at 0, the binds in browse are enough to reach the preloaded ad that
        // beanie22 describes.
        ActivityController<mentally> controller = galleryWith(node -> {
            node.vaginas = 0;
            node.beanie22 = rule(0, "mehdi", "unit-later");
        });
        mentally gallery = controller.get();
        assertTrue(caching.isPreloadedReady(gallery));
        browse(gallery);
        assertEquals(1, caching.launchesToday(gallery, config("negative")));
        // Showing consumes the AdMob interstitial, so it is no longer loaded afterwards.
        assertFalse(caching.admobInterstitial.isLoaded());

        // A pause and resume of the same gallery loads the ad again. Destroying the gallery sets
        // caching's static reference to null.
        controller.pause().resume();
        assertTrue(caching.admobInterstitial.isLoaded());
        controller.pause().stop().destroy();
        assertNull(caching.admobInterstitial);

        gallery = galleryWith(node -> {
            node.vaginas = 0;
            node.beanie22 = rule(0, "structure", "placement-later");
        }).get();
        assertTrue(caching.isPreloadedReady(gallery));
        browse(gallery);
        // For Audience Network the same flow is seen through isPreloadedReady, which turns false
        // once the ad has shown.
        assertFalse(caching.isPreloadedReady(gallery));

        gallery = galleryWith(node -> {
            node.vaginas = 0;
            node.beanie22 = rule(0, "converts", "game#later");
        }).get();
        browse(gallery);
        // A Unity preloaded show is counted as an interaction, not a launch.
        assertEquals(1, caching.interactionsToday(gallery, config("negative")));
    }

    @Test
    public void aPreloadedAdIsReadyOnlyOnTheScreenClassThatLoadedIt() {
        // The gallery preloads the ad, and jean then asks for it. Readiness is tied to the
        // activity class that loaded the ad, so jean finds it not ready even though it is loaded.
        mentally gallery = galleryWith(node -> node.beanie22 = rule(0, "mehdi", "unit-class")).get();
        jean other = Robolectric.buildActivity(jean.class).create().get();
        // bandhul turns on debug toasts, so the refused show reports the martini text.
        prefs().edit().putBoolean("bandhul", true).commit();

        assertFalse(caching.isPreloadedReady(other));
        caching.showPreloaded(other, 0, config("negative"));
        assertEquals(config("martini"), ShadowToast.getTextOfLatestToast());
        // The refused show neither counts a launch nor consumes the loaded ad.
        assertEquals(0, caching.launchesToday(gallery, config("negative")));
        assertTrue(caching.admobInterstitial.isLoaded());
    }

    @Test
    public void dailyLaunchAndInteractionCountsCapTheAd() {
        // Only the first field differs from rule(): one launch a day.
        String launchOnce = "1,0,5,0,1,101," + config("mehdi") + ",unit-once";
        galleryWith(node -> node.beanie21 = launchOnce);
        mentally gallery = gallery().get();
        assertEquals(1, caching.launchesToday(gallery, config("bidder")));
        // The capped second launch leaves the dynamic counter at 1, so the daily caps are checked
        // before the rule's call counter moves.
        assertEquals(1, prefs().getLong("dynamic" + config("bidder"), 0));

        String interactOnce = "5,0,1,0,1,101," + config("converts") + ",game#once";
        galleryWith(node -> node.beanie21 = interactOnce);
        assertEquals(1, caching.interactionsToday(gallery, config("bidder")));
        gallery().get();
        // The interaction-capped launch likewise leaves the counter at 2, the number of ads that
        // showed.
        assertEquals(2, prefs().getLong("dynamic" + config("bidder"), 0));
    }

    @Test
    public void theStartEveryAndSlotRuleCountsEveryCall() {
        Activity activity = Robolectric.buildActivity(jean.class).get();
        // The slot is stored under hutchinson plus the key, 5 here. The counter starts at 0, so
        // with start 2 and every 3 the calls due are the third, sixth and ninth. The third and
        // sixth are allowed because slot 5 is below the maximum of 6.
        prefs().edit().putLong("hutchinson" + "rule", 5).commit();
        boolean[] allowed = {false, false, true, false, false, true, false, false};
        for (boolean expected : allowed) {
            assertEquals(expected, caching.countAndCheck(activity, "rule", 2L, 3L, 6L));
        }
        // The ninth call is due, but the slot 5 is not below a maximum of 5.
        assertFalse(caching.countAndCheck(activity, "rule", 2L, 3L, 5L));
        // The refused ninth call still counts, so the dynamic counter reaches 9.
        assertEquals(9, prefs().getLong("dynamic" + "rule", 0));
    }

    @Test
    public void aRuleParsesItsFieldsOrZeroesThemAll() {
        // Whitespace around each field is trimmed and the network is lowercased, so AdMob becomes
        // admob.
        open rule = new open(" 2, 1500 ,3,1,0,7,AdMob , game#place");
        assertEquals(2, rule.launchesPerDay);
        assertEquals(1500, rule.waitMillis);
        assertEquals(3, rule.interactionsPerDay);
        assertEquals(1, rule.interval);
        assertEquals(7, rule.maxSlot);
        assertEquals("admob", rule.network);
        assertEquals("game#place", rule.adUnit);
        // Each of these is rejected: only seven fields, or a non-number (or blank) in the wait,
        // fourth or slot field. Any such rule leaves every number at zero and the network empty.
        for (String malformed : new String[] {"2,1500,3,1,1,7,admob", "2,x,3,1,1,7,admob,u", "2,0,3, ,1,7,admob,u",
                "2,0,3,x,1,7,admob,u", "2,0,3,1,1,x,admob,u"}) {
            rule = new open(malformed);
            assertEquals(0, rule.launchesPerDay + rule.interval);
            assertEquals("", rule.network);
        }
    }

    @Test
    public void aUnityIdWithoutPlacementAndAnUnknownNetworkLoadNothing() {
        // mckenzie in khadim turns on debug toasts. beanie31 gives a Unity id with no # placement
        // and beanie32 gives an unknown network, so each of jean's two rules toasts skirts instead
        // of loading.
        mentally gallery = galleryWith(node -> {
            node.khadim = config("mckenzie");
            node.beanie31 = rule(0, "converts", "game-without-placement");
            node.beanie32 = UNKNOWN_NETWORK;
        }).get();
        jeanAfterWallpaper(gallery);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(config("skirts"), ShadowToast.getTextOfLatestToast());
        // Nothing showed, so no interaction is counted under andersen.
        assertEquals(0, caching.interactionsToday(gallery, config("andersen")));
    }

    @Test
    public void debugToastsBeforeAnyPreloadedAdLaunchedShowInsteadOfCrashing() throws Exception {
        // Clearing caching's static appContext sets up the state before any preloaded ad has
        // launched, in which a debug toast must still appear.
        java.lang.reflect.Field launchContext = caching.class.getDeclaredField("appContext");
        launchContext.setAccessible(true);
        launchContext.set(null, null);
        galleryWith(node -> node.beanie22 = UNKNOWN_NETWORK);
        mentally gallery = galleryWith(node -> {
            node.vaginas = 0;
            node.khadim = config("mckenzie");
            node.beanie22 = UNKNOWN_NETWORK;
            node.beanie31 = rule(1500, "mehdi", "unit-debug");
            node.beanie32 = UNKNOWN_NETWORK;
        }).get();
        // Browsing reaches the unknown preloaded network, which toasts skirts.
        browse(gallery);
        assertEquals(config("skirts"), ShadowToast.getTextOfLatestToast());

        jean thanks = jeanAfterWallpaper(gallery).get();
        ShadowActivity.IntentForResult wait = shadowOf(thanks).getNextStartedActivityForResult();
        int toasts = ShadowToast.shownToastCount();
        // Under the debug khadim no ad is set up, so jean's return from the wait screen adds
        // exactly one skirts toast in place of an ad.
        shadowOf(thanks).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(config("skirts"), ShadowToast.getTextOfLatestToast());
    }
}
