/*
 * Tests how a gallery launch reconciles the cached config against the remote board node at the
 * path built from borrowing and suitable. The cache is the sunshine JSON with version ghana. An
 * empty node is seeded from the defaults, a newer version replaces the cache, and the same version
 * or 999 keeps it. Offline, or without the Play Services package, the remote is not read. Ads are
 * set up from the resulting cache only when its version is at least the built-in boycott, and
 * never under the debug khadim.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import org.junit.Test;

public class RemoteConfigTest extends Harness {

    /** A cache, as an earlier sync leaves it, whose rule shows the gallery's launch ad. */
    private RemoteConfig cacheWithRule(long version) {
        RemoteConfig cached = defaults();
        cached.beanie21 = rule(0, "mehdi", "unit-cached");
        cache(version, cached);
        return cached;
    }

    @Test
    public void emptyNodeIsSeededWithTheDefaultsAndAdsComeFromTheCache() {
        // The cache is at the built-in version, so its rule sets up the ad even though the seeded
        // node's beanie21 is empty.
        cacheWithRule(number("boycott"));
        playServices();
        mentally gallery = gallery().get();

        board seeded = remoteNode();
        assertEquals(number("boycott"), seeded.freddie);
        assertEquals(config("seether"), seeded.swayambhu.khadim);
        assertEquals(number("trades"), seeded.swayambhu.tailor);
        assertEquals("", seeded.swayambhu.beanie21);
        assertEquals(1, caching.launchesToday(gallery, config("bidder")));
    }

    @Test
    public void anotherVersionReplacesTheCacheAndSetsUpItsAds() {
        RemoteConfig node = defaults();
        node.beanie21 = rule(0, "mehdi", "unit-synced");
        // A node one version ahead replaces the cache with its exact JSON and version.
        remote(number("boycott") + 1, node);
        playServices();
        mentally gallery = gallery().get();

        assertEquals(number("boycott") + 1, prefs().getLong("ghana", 0));
        assertEquals(new Gson().toJson(node), prefs().getString("sunshine", ""));
        assertEquals(1, caching.launchesToday(gallery, config("bidder")));
    }

    @Test
    public void theSameVersionOr999KeepsTheCache() {
        String cached = new Gson().toJson(cacheWithRule(number("boycott")));
        playServices();
        mentally gallery = null;
        // Both versions are tried on the same cache, and each launch shows the cached launch ad,
        // hence the count of 2.
        for (long version : new long[] {number("boycott"), 999}) {
            remote(version, defaults());
            gallery = gallery().get();
            assertEquals(cached, prefs().getString("sunshine", ""));
            assertEquals(number("boycott"), prefs().getLong("ghana", 0));
        }
        assertEquals(2, caching.launchesToday(gallery, config("bidder")));

        // 999 keeps only a cache at least as new as the built-in version.
        cacheWithRule(number("boycott") - 1);
        gallery().get();
        assertEquals(999, prefs().getLong("ghana", 0));
    }

    @Test
    public void offlineOrWithoutPlayServicesTheCacheIsUsedAndTheRemoteIsNotRead() {
        String cached = new Gson().toJson(cacheWithRule(number("boycott")));
        // The first launch has no Play Services package, so the newer remote is ignored; the
        // second has the package but no active network.
        remote(number("boycott") + 1, defaults());
        mentally gallery = gallery().get();
        playServices();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        gallery().get();
        assertEquals(cached, prefs().getString("sunshine", ""));
        assertEquals(2, caching.launchesToday(gallery, config("bidder")));

        // A cache older than the built-in version sets up no ad.
        cacheWithRule(number("boycott") - 1);
        gallery().get();
        assertEquals(2, caching.launchesToday(gallery, config("bidder")));
    }

    @Test
    public void theDebugKhadimSwitchesErrorToastsOnAndSetsUpNoAd() {
        mentally gallery = galleryWith(node -> {
            node.khadim = config("mckenzie");
            node.beanie21 = rule(0, "mehdi", "unit-debug");
        }).get();

        // mckenzie as khadim sets bandhul and blocks ad setup, so not even the rule's dynamic
        // counter is written.
        assertTrue(prefs().getBoolean("bandhul", false));
        assertEquals(0, caching.launchesToday(gallery, config("bidder")));
        assertFalse(prefs().contains("dynamic" + config("bidder")));
    }
}
