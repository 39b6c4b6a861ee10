package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

/** What the tests share: the app's preferences, the remote tree and launches as a phone makes them. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyRemote() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("dansk", 0);
    }

    /** A value of the app's config, as storeConfig stores it on a first launch. */
    String config(String key) {
        if (!prefs().contains(key)) {
            Robolectric.buildActivity(mentally.class).create();
        }
        return prefs().getString(key, null);
    }

    long number(String key) {
        return Long.parseLong(config(key));
    }

    /** The remote config that the app caches by default. */
    RemoteConfig defaults() {
        config("boycott");
        return new Gson().fromJson(prefs().getString("sunshine", ""), RemoteConfig.class);
    }

    /** A rule that allows the ad on every launch: launches, wait, interactions, start, every, slot. */
    String rule(long waitMs, String networkKey, String adUnit) {
        return "5," + waitMs + ",5,0,1,101," + config(networkKey) + "," + adUnit;
    }

    void remote(long version, RemoteConfig node) {
        board remote = new board();
        remote.freddie = version;
        remote.swayambhu = node;
        FirebaseDatabase.getInstance().getReference(config("borrowing") + config("suitable")).setValue(remote);
    }

    /** The cache that an earlier sync leaves. */
    void cache(long version, RemoteConfig node) {
        prefs().edit().putString("sunshine", new Gson().toJson(node)).putLong("ghana", version).commit();
    }

    board remoteNode() {
        board[] found = new board[1];
        FirebaseDatabase.getInstance().getReference(config("borrowing") + config("suitable"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        found[0] = snapshot.getValue(board.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {}
                });
        return found[0];
    }

    void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    private long remoteVersion;

    /** Launches the gallery on a newer remote node: the defaults as the change leaves them. */
    ActivityController<mentally> galleryWith(Consumer<RemoteConfig> change) {
        RemoteConfig node = defaults();
        change.accept(node);
        remoteVersion = Math.max(remoteVersion, number("boycott")) + 1;
        remote(remoteVersion, node);
        playServices();
        return gallery();
    }

    ActivityController<mentally> gallery() {
        return Robolectric.buildActivity(mentally.class).setup();
    }

    /** The next screen the activity opened, built from its intent. */
    <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Sets the wallpaper from the gallery, which opens jean. */
    ActivityController<jean> jeanAfterWallpaper(mentally gallery) {
        gallery.findViewById(R.id.rustic).performClick();
        return next(gallery, jean.class);
    }
}
