/*
 * Tests jean, the screen opened after a wallpaper is set: its texts, which buttons it shows, where
 * its primary and secondary buttons lead, and when coming back to it closes it. Each test reaches
 * jean through jeanAfterWallpaper on a gallery, so counters and flags in the preferences build up
 * across launches within one test. The primary button leads to the store on the first tap, then to
 * the promoted app or to tolerance. On resume jean stays open after its wait screen and its
 * andersen ad, but closes after the tubing ad, the promoted app or the gallery.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


public class JeanTest extends Harness {

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the activity the click started, or null when it started none.
     */
    private Intent tapPrimary(jean screen) {
        screen.findViewById(R.id.robots).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void textsAskForARatingUntilTheFirstPrimaryTap() {
        jean screen = jeanAfterWallpaper(gallery().get()).get();
        // Before any primary tap, jean asks for a rating: judgments shows savers and the designs
        // view is visible.
        assertEquals(config("akshar"), text(screen, R.id.widget));
        assertEquals(config("marker"), text(screen, R.id.wasan));
        assertEquals(config("savers"), text(screen, R.id.judgments));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.designs).getVisibility());
        assertEquals(config("breeds"), text(screen, R.id.robots));
        assertEquals(config("shrubs"), text(screen, R.id.actively));
        // One primary tap is enough: every later jean shows the scene text with designs gone.
        tapPrimary(screen);

        screen = jeanAfterWallpaper(gallery().get()).get();
        assertEquals(config("scene"), text(screen, R.id.judgments));
        assertEquals(View.GONE, screen.findViewById(R.id.designs).getVisibility());
    }

    @Test
    public void theSingleCentredButtonShowsAfterEnoughActionsAndIsCounted() {
        mentally gallery = gallery().get();
        // Setting the wallpaper address times on one gallery, plus the set inside
        // jeanAfterWallpaper, makes jean hide the secondary button and centre the primary one.
        // generation counts each such single-button jean.
        for (int i = 0; i < number("address"); i++) {
            gallery.findViewById(R.id.rustic).performClick();
        }
        jean screen = jeanAfterWallpaper(gallery).get();
        assertEquals(View.GONE, screen.findViewById(R.id.actively).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.robots).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("generation", 0));
    }

    @Test
    public void firstPrimaryTapOpensTheStoreAppExplicitly() {
        String page = config("neelanjan") + app.getPackageName();
        // A resolve entry for the store page's URI makes the tap target that package's activity
        // explicitly, with NEW_TASK. initiated counts the tap.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StorePage";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = config("gradual");
        store.activityInfo.packageName = config("gradual");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);

        Intent opened = tapPrimary(jeanAfterWallpaper(gallery().get()).get());
        assertEquals(page, opened.getDataString());
        assertEquals(config("gradual"), opened.getComponent().getPackageName());
        assertEquals("StorePage", opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, prefs().getLong("initiated", 0));
    }

    @Test
    public void firstPrimaryTapWithoutTheStoreAppOpensTheWebPage() {
        // With nothing resolving the store URI, the tap falls back to an implicit view of the
        // walden web URL plus the package name.
        Intent opened = tapPrimary(jeanAfterWallpaper(gallery().get()).get());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(config("walden") + app.getPackageName(), opened.getDataString());
        assertEquals(null, opened.getComponent());
        assertEquals(1, prefs().getLong("initiated", 0));
    }

    @Test
    public void laterPrimaryTapsOpenThePromotedAppOrTheGallery() {
        jean screen = jeanAfterWallpaper(gallery().get()).get();
        // The first tap used up the rating step, so the second opens tolerance.
        tapPrimary(screen);
        assertEquals(tolerance.class.getName(), tapPrimary(screen).getComponent().getClassName());

        // With descriptor set to the piss value, later taps open the URL built from mondo and
        // newspaper, with every bit of sundaravel in its flags.
        ActivityController<jean> controller = jeanAfterWallpaper(galleryWith(node -> node.descriptor = config("piss")).get());
        Intent promo = tapPrimary(controller.get());
        assertEquals(config("mondo") + config("newspaper"), promo.getDataString());
        assertEquals(number("sundaravel"), promo.getFlags() & number("sundaravel"));
        // Coming back from the promoted app finishes jean.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void secondaryButtonShowsThePreloadedAdOrCloses() {
        // beanie32 holds the preloaded rule that jean uses, and the ad is ready for jean as soon
        // as it starts.
        jean screen = jeanAfterWallpaper(galleryWith(node -> node.beanie32 = rule(0, "mehdi", "unit-secondary")).get()).get();
        assertTrue(caching.isPreloadedReady(screen));
        // The first secondary tap shows the ad, counted under tubing, and keeps jean open. With
        // the ad consumed, the second tap closes jean.
        screen.findViewById(R.id.actively).performClick();
        assertEquals(1, caching.launchesToday(screen, config("tubing")));
        assertFalse(caching.admobInterstitial.isLoaded());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.actively).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        jean screen = jeanAfterWallpaper(gallery().get()).get();
        screen.findViewById(R.id.polly).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returnsFromTheWaitScreenOrItsOwnAdKeepJeanAndOthersCloseIt() {
        // beanie31 gives jean a launch rule with a one-second wait, so jean opens the wait screen
        // at start and counts the launch under andersen. beanie32 supplies the tubing ad.
        ActivityController<mentally> gallery = galleryWith(node -> {
            node.beanie31 = rule(1000, "mehdi", "unit-own");
            node.beanie32 = rule(0, "mehdi", "unit-tubing");
        });
        ActivityController<jean> controller = jeanAfterWallpaper(gallery.get());
        jean screen = controller.get();
        assertEquals(1, caching.launchesToday(screen, config("andersen")));
        ShadowActivity.IntentForResult wait = shadowOf(screen).getNextStartedActivityForResult();

        // Back from the wait screen.
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        // Back from the andersen ad that the wait screen's result showed.
        shadowOf(screen).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        // almighty reaches pause, as in the gallery's wait flow.
        assertEquals(config("pause"), prefs().getString("almighty", null));
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        // The gallery behind released the preloaded ad; jean loads it again on its next return.
        gallery.pause().stop().destroy();
        controller.pause().resume();
        assertTrue(caching.admobInterstitial.isLoaded());

        // Back from the tubing ad.
        screen.findViewById(R.id.actively).performClick();
        controller.pause().resume();
        // Unlike the two earlier returns, resuming after the tubing ad finishes jean.
        assertTrue(screen.isFinishing());

        // Back from the gallery that the primary button opens.
        controller = jeanAfterWallpaper(gallery().get());
        tapPrimary(controller.get());
        // tolerance is built from the second tap's intent, so jean is resumed only after that
        // gallery was open.
        Robolectric.buildActivity(tolerance.class, tapPrimary(controller.get())).setup();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
