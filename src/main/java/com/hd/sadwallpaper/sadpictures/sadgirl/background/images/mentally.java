/*
 * Shows a gallery of bundled wallpaper images with a full-size preview, and lets the user set one
 * as the wallpaper, save it to Downloads or share it, while gating interstitial ads on a remotely
 * versioned config. onCreate first decodes a raw resource into the "dansk" preferences via
 * storeConfig, reads its settings from there, draws random slots, builds the views, then compares
 * the cached RemoteConfig version ("ghana") with the Firebase "freddie" child. Depending on that
 * comparison it keeps the cache, seeds the remote node, or syncs, and the path ends in checkAds.
 * ImageAdapter.getView counts bound thumbnails to trigger showAd, onItemSelected runs
 * BitmapLoadTask for the preview, and onResume retries the preload. Most methods share prefs,
 * editor and config, and reassign prefs after each apply.
 */
package com.hd.sadwallpaper.sadpictures.sadgirl.background.images;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own gallery selection listener and button click listener, so setupViews
 * registers this instance on the gallery and on all three buttons.
 */
public class mentally extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Full-size raw resource ids, indexed by gallery position in applyWallpaper, shareImage,
     * downloadImage and BitmapLoadTask; filled by loadResourceIds separately from thumbnailIds, so
     * positions match only while both arrays resolve the same names in the same order.
     */
    private ArrayList<Integer> resourceIds;
    private ArrayList<Integer> thumbnailIds;

    private ImageView previewView;
    private Gallery gallery;

    /**
     * The preview decode in flight; onPostExecute clears it after a shown result, while
     * onItemSelected and onDestroy cancel it if still running.
     */
    private BitmapLoadTask loadTask;
    /**
     * The preview bitmap currently in previewView, recycled when the next preview replaces it.
     */
    private Bitmap currentBitmap;
    /**
     * Read only in onItemSelected; nothing in this class sets it, so every selection starts a
     * decode.
     */
    private boolean imageLoaded;

    FirebaseDatabase database;
    DatabaseReference remoteRef;
    /**
     * localVersion comes from "ghana" or defaultVersion, remoteVersion from the Firebase "freddie"
     * child; both are boxed Longs.
     */
    Long localVersion, remoteVersion;
    /**
     * Wrapper pairing a version (freddie) with a RemoteConfig record (swayambhu), the shape stored
     * at the remote path.
     */
    board cachedConfig;
    /**
     * After each apply, prefs is fetched again; editor is shared, so checkAds writes through
     * whichever editor was created last.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * resumeCount counts onResume calls; interstitialCount counts showAd triggers from getView and
     * picks which threshold applies next.
     */
    long resumeCount, interstitialCount, defaultVersion, limit;
    /**
     * All of these are filled in onCreate from preferences written by storeConfig, and hold ""
     * when their key is absent.
     */
    String juniper, sessionValue, resetMarker, selectedImageName, defaultPromoFlags, remotePath, keyFirst, adMarker, errorSuffix, keySecond, waitMarker, sessionKey, debugValue,
            launchAdPlacement, defaultDebugValue, preloadAdPlacement, defaultValue, jeanLaunchAdPlacement, jeanPreloadAdPlacement, keySeventh, mediaType, keyEighth, cacheFolder, extensionSeparator,
            pathPrefix, resourceType, fileName, separator, chooserTitle, fileSuffix, extension, dataColumn, dateColumn, numberFallback, mimeColumn, singleButtonPlaintiff;
    RemoteConfig defaultConfig;
    RemoteConfig config;
    boolean ferrari;
    /**
     * quality is both the Random bound for every slot draw and the compress quality in shareImage;
     * pendingAction records which button (1 save, 2 share) waits on the permission result.
     */
    int quality, requestCode, pendingAction;
    /**
     * Drawn once per onCreate and compared with config.tailor in checkAds.
     */
    long randomSlot;
    /**
     * Set to true by either callback of the version listener.
     */
    boolean listenerDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counters restart on every creation, so the first-ad threshold in getView applies again.
        resumeCount = 0;
        interstitialCount = 0;

        // Every preference read and write in this class goes to this single private file.
        prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // This must run before the reads below, because every preference string they read is
        // written by storeConfig on each launch.
        storeConfig();

        defaultValue = "";
        // Numeric keys below fall back to this string; if it is also absent, parseLong("") throws
        // NumberFormatException and onCreate fails.
        numberFallback = prefs.getString("yudhajit", defaultValue);
        defaultPromoFlags = prefs.getString("chateau", defaultValue);
        sessionValue = prefs.getString("wavelength", defaultValue);
        keyFirst = prefs.getString("dentistry", defaultValue);
        keySecond = prefs.getString("clean", defaultValue);
        sessionKey = prefs.getString("stained", defaultValue);
        launchAdPlacement = prefs.getString("bidder", defaultValue);
        preloadAdPlacement = prefs.getString("negative", defaultValue);
        resetMarker = prefs.getString("beating", defaultValue);
        jeanLaunchAdPlacement = prefs.getString("andersen", defaultValue);
        jeanPreloadAdPlacement = prefs.getString("tubing", defaultValue);
        juniper = prefs.getString("shoulders", defaultValue);
        keySeventh = prefs.getString("anyone", defaultValue);
        keyEighth = prefs.getString("never", defaultValue);
        remotePath = prefs.getString("borrowing", defaultValue);
        adMarker = prefs.getString("pause", defaultValue);
        waitMarker = prefs.getString("anil", defaultValue);
        debugValue = prefs.getString("mckenzie", defaultValue);
        defaultDebugValue = prefs.getString("seether", defaultValue);
        errorSuffix = prefs.getString("racial", defaultValue);
        mediaType = prefs.getString("backbone", defaultValue);
        cacheFolder = prefs.getString("fest", defaultValue);
        extensionSeparator = prefs.getString("membership", defaultValue);
        pathPrefix = prefs.getString("gregg", defaultValue);
        fileName = prefs.getString("pockets", defaultValue);
        separator = prefs.getString("neel", defaultValue);
        fileSuffix = prefs.getString("simplest", defaultValue);
        extension = prefs.getString("swimming", defaultValue);
        dataColumn = prefs.getString("rack", defaultValue);
        dateColumn = prefs.getString("evolving", defaultValue);
        mimeColumn = prefs.getString("sandeepan", defaultValue);
        singleButtonPlaintiff = prefs.getString("spirited", defaultValue);
        resourceType = prefs.getString("bookstores", defaultValue);
        chooserTitle = prefs.getString("oldies", defaultValue);


        // defaultVersion and quality parse the same key, so they always hold the same number: if
        // "boycott" holds 100, both are 100.
        defaultVersion = Long.parseLong(prefs.getString("boycott", numberFallback));
        limit = Long.parseLong(prefs.getString("firing", numberFallback));
        quality = Integer.parseInt(prefs.getString("boycott", numberFallback));
        int packageVersion = 0;
        try {
            packageVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Thumbnail binds counted toward the first ad start from zero for this instance.
        loadCount = 0;
        // Called before any caching counter or gate is consulted in checkAds.
        caching.readSettings(this);
        // quality is the bound for nextInt, so it must be positive. randomSlot ends up in
        // 1..quality. It is later compared with config.tailor: with quality 100 and tailor 30,
        // only slots 1..30 keep "still" true, which is about a 30% chance per launch.
        randomSlot = new Random().nextInt(quality) + 1;

        // A fresh editor, since storeConfig already applied and replaced the previous one.
        editor = prefs.edit();


        // Later compared with sessionValue in onResume.
        editor.putString("almighty", sessionKey);
        // Launch counter, incremented once per onCreate.
        editor.putLong("abhinanda", prefs.getLong("abhinanda", 0) + 1);
        // These counters restart each launch; finishWithWallpaper increments "anti" and markShared
        // increments "delete".
        editor.putLong("anti", 0);
        editor.putLong("delete", 0);
        editor.putLong("generation", 0);
        // Each of the eight placement keys gets its own independent draw in 1..quality, stored
        // under "hutchinson" plus the key string.
        long slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + keyFirst, slot);
        slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + keySecond, slot);
        slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + launchAdPlacement, slot);
        slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + preloadAdPlacement, slot);
        slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + jeanLaunchAdPlacement, slot);
        slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + jeanPreloadAdPlacement, slot);
        slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + keySeventh, slot);
        slot = new Random().nextInt(quality) + 1;
        editor.putLong("hutchinson" + keyEighth, slot);
        // Both flags are reset on every launch: checkAds may clear "still" and may set "bandhul".
        editor.putBoolean("still", true);
        editor.putBoolean("bandhul", false);
        // Copies "annals" into "winnt", or "" when absent.
        editor.putString("winnt", prefs.getString("annals", defaultValue));
        editor.apply();
        // Re-fetched so the reads below see the values just applied.
        prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);

        // Thumbnails bind after onCreate returns, and by then "sunshine" holds either the cached
        // record or the defaults saved below.
        setupViews();

        Gson gson = new Gson();

        String json;


        // Cached RemoteConfig JSON, "" when nothing was cached.
        json = prefs.getString("sunshine", defaultValue);
        cachedConfig = new board();
        // Starts at 0 so the default branch below runs when nothing is cached.
        localVersion = 0L;


        // "sunshine" caches the RemoteConfig JSON and "ghana" its version number. Without a cache,
        // localVersion stays 0.
        if (!json.equals(defaultValue)) {
            cachedConfig.swayambhu = gson.fromJson(json, RemoteConfig.class);

            localVersion = prefs.getLong("ghana", 0);
            cachedConfig.freddie = localVersion;

        }

        // A missing cache, or a cached version of 0, is replaced with the built-in defaults
        // stamped with defaultVersion.
        if (localVersion == 0) {

            saveDefaultConfig();
            localVersion = defaultVersion;
        }

        // With no active connection, the cache is used only if it is at least as new as
        // defaultVersion.
        if (isNetworkAvailable()) {
            try {
                if (isGooglePlayAvailable(this)) {
                    // Cleared so the listener's result alone decides the version.
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The node path is remotePath followed by the "suitable" preference value;
                    // "freddie" is its version child.
                    remoteRef = database.getReference(remotePath + prefs.getString("suitable", defaultValue)).child("freddie");

                    listenerDone = false;

                    // Only the version number is fetched first, and the full node is read only
                    // when it differs.
                    database.getReference(remotePath + prefs.getString("suitable", defaultValue)).child("freddie").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            listenerDone = true;


                            // getValue yields null when the child does not exist.
                            remoteVersion = dataSnapshot.getValue(Long.class);

                            // An empty remote node is seeded with the defaults, then treated as
                            // holding defaultVersion.
                            if (remoteVersion == null) {
                                uploadDefaultConfig();
                                remoteVersion = defaultVersion;
                            }

                            // longValue is compared because == on two Long objects compares
                            // references, not numbers.
                            if (remoteVersion.longValue() == localVersion.longValue()) {
                                checkAds();
                            } else if (remoteVersion == 999 && localVersion >= defaultVersion) {
                                checkAds();

                            } else {
                                // Any other mismatch downloads the full node, and checkAds then
                                // runs from the fresh cache.
                                syncFromRemote();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            listenerDone = true;


                            // "bandhul" is set only by checkAds during this launch, so these
                            // toasts appear only after it matched debugValue.
                            if (mentally.this.getSharedPreferences("dansk", Context.MODE_PRIVATE).getBoolean("bandhul", false)) {
                                Toast.makeText(mentally.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();

                            }

                            // On any failure or when offline, ads are set up only from a cache at
                            // least as new as defaultVersion.
                            if (localVersion >= defaultVersion) {
                                checkAds();
                            }

                        }
                    });

                } else {
                    // Google Play services unavailable: an optional debug toast, then the same
                    // cache-version rule as the offline branch.
                    if (this.getSharedPreferences("dansk", Context.MODE_PRIVATE).getBoolean("bandhul", false)) {
                        Toast.makeText(mentally.this, "balaraj", Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= defaultVersion) {
                        checkAds();
                    }
                }


            } catch (Exception e) {
                // Any exception thrown while setting up the Firebase call takes the same fallback.
                if (this.getSharedPreferences("dansk", Context.MODE_PRIVATE).getBoolean("bandhul", false)) {
                    Toast.makeText(mentally.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (localVersion >= defaultVersion) {
                    checkAds();
                }
            }
        } else {
            if (localVersion >= defaultVersion) {
                checkAds();
            }
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult, which ignores the code and acts on
     * pendingAction.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * This builds the same record as saveDefaultConfig and writes the whole node at the path,
     * version plus record, replacing whatever is there. Keep the two field lists in step. Every
     * parseLong throws if its preference key is absent.
     */
    private void uploadDefaultConfig() {

        // Fields come from preference strings; stephan is fixed at 0, and every beanie rule string
        // is empty.
        defaultConfig = new RemoteConfig();
        defaultConfig.tailor = Long.parseLong(prefs.getString("trades", defaultValue));

        defaultConfig.stephan = 0;
        defaultConfig.vaginas = Long.parseLong(prefs.getString("thought", defaultValue));
        defaultConfig.pigs = Long.parseLong(prefs.getString("cowboys", defaultValue));
        defaultConfig.lust = Long.parseLong(prefs.getString("address", defaultValue));
        defaultConfig.plaintiff = prefs.getString("attacked", defaultValue);
        defaultConfig.descriptor = prefs.getString("vapor", defaultValue);
        defaultConfig.rowling = prefs.getString("newspaper", defaultValue);

        // khadim takes defaultDebugValue, and checkAds compares it with debugValue, so the
        // defaults turn on debug mode only when "seether" and "mckenzie" hold the same string.
        defaultConfig.khadim = defaultDebugValue;
        defaultConfig.beanie11 = "";
        defaultConfig.beanie12 = "";
        defaultConfig.beanie21 = "";
        defaultConfig.beanie22 = "";
        defaultConfig.beanie31 = "";
        defaultConfig.beanie32 = "";
        defaultConfig.beanie41 = "";
        defaultConfig.beanie42 = "";

        board versionedConfig = new board();
        versionedConfig.freddie = defaultVersion;
        versionedConfig.swayambhu = defaultConfig;

        // setValue writes the whole board, both freddie and swayambhu, at the node path.
        database.getReference(remotePath + prefs.getString("suitable", defaultValue)).setValue(versionedConfig);
    }

    /**
     * Stores the default record locally with defaultVersion, which is what onCreate then
     * uses as localVersion.
     */
    private void saveDefaultConfig() {

        defaultConfig = new RemoteConfig();
        defaultConfig.tailor = Long.parseLong(prefs.getString("trades", defaultValue));

        defaultConfig.stephan = 0;
        defaultConfig.vaginas = Long.parseLong(prefs.getString("thought", defaultValue));
        defaultConfig.pigs = Long.parseLong(prefs.getString("cowboys", defaultValue));
        defaultConfig.lust = Long.parseLong(prefs.getString("address", defaultValue));
        defaultConfig.plaintiff = prefs.getString("attacked", defaultValue);
        defaultConfig.descriptor = prefs.getString("vapor", defaultValue);
        defaultConfig.rowling = prefs.getString("newspaper", defaultValue);

        defaultConfig.khadim = defaultDebugValue;
        defaultConfig.beanie11 = "";
        defaultConfig.beanie12 = "";
        defaultConfig.beanie21 = "";
        defaultConfig.beanie22 = "";
        defaultConfig.beanie31 = "";
        defaultConfig.beanie32 = "";
        defaultConfig.beanie41 = "";
        defaultConfig.beanie42 = "";

        Gson gson = new Gson();
        String str = gson.toJson(defaultConfig);

        // Both keys are written together, so the version and the JSON stay paired.
        editor.putLong("ghana", defaultVersion);
        editor.putString("sunshine", str);

        editor.apply();
        prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);

    }

    /**
     * Reads the full node as a board and, on success, replaces the local cache before calling
     * checkAds.
     */
    private void syncFromRemote() {


        database.getReference(remotePath + prefs.getString("suitable", defaultValue)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A null result from getValue means no node or no matching shape; then nothing is
                // cached and checkAds is not called this launch.
                cachedConfig = null;
                cachedConfig = dataSnapshot.getValue(board.class);
                if (cachedConfig != null) {

                    editor = prefs.edit();

                    Gson gson = new Gson();
                    String json = gson.toJson(cachedConfig.swayambhu);

                    editor.putString("sunshine", json);
                    // The remote version becomes the local one, so the next launch finds them
                    // equal and skips the sync.
                    editor.putLong("ghana", cachedConfig.freddie);
                    editor.apply();
                    prefs = mentally.this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
                    checkAds();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed full read only toasts, so no ad setup runs this launch.
                Toast.makeText(mentally.this, "refugee", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * This needs "sunshine" to hold RemoteConfig JSON. Gson returns null for an empty string, and
     * the field reads below would then throw.
     */
    private void checkAds() {
        String json;

        json = prefs.getString("sunshine", defaultValue);

        Gson gson = new Gson();
        // The record is parsed again from preferences, so it reflects whichever path last wrote
        // "sunshine".
        config = gson.fromJson(json, RemoteConfig.class);


        // Once "still" is false, every ad chain here, in showAd and in onResume stops at its
        // "still" check until the next launch resets it.
        if (randomSlot > config.tailor) {
            editor.putBoolean("still", false);
            editor.apply();
            prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
        }

        // When the record's khadim equals debugValue, debug toasts are enabled and all ad setup is
        // skipped.
        if (config.khadim.equals(debugValue)) {
            editor.putBoolean("bandhul", true);
            editor.apply();
            prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
        } else {


            // A null becomes "" before it is passed to open. beanie21 drives launchAdPlacement
            // and beanie22 preloadAdPlacement.
            if (config.beanie21 == null) {
                config.beanie21 = "";
            }


            // The rule string is parsed into limits, network, ad unit and wait time used by the
            // gates below.
            open launchRule = new open(config.beanie21);
            // The ad is requested only when all five checks pass in order: daily launches, daily
            // interactions, "initiated" below 1, "still" true, then caching.countAndCheck.
            if (caching.launchesToday(this, launchAdPlacement) < launchRule.launchesPerDay) {
                if (caching.interactionsToday(this, launchAdPlacement) < launchRule.interactionsPerDay) {
                    if (prefs.getLong("initiated", 0) < 1) {
                        if (prefs.getBoolean("still", false)) {
                            if (caching.countAndCheck(this, launchAdPlacement, launchRule.startAfter, launchRule.interval, launchRule.maxSlot)) {
                                // The network is set before loadAndShow so that the request uses
                                // this rule's network.
                                caching.setNetwork(launchRule.network);
                                caching.loadAndShow(launchRule.adUnit, this, launchRule.waitMillis, launchAdPlacement);
                            }
                        }
                    }
                }
            }


            if (config.beanie22 == null) {
                config.beanie22 = "";
            }


            // The preload rule skips countAndCheck here and only preloads; showing it is left to
            // showAd and onResume.
            open preloadRule = new open(config.beanie22);
            if (caching.launchesToday(this, preloadAdPlacement) < preloadRule.launchesPerDay) {
                if (caching.interactionsToday(this, preloadAdPlacement) < preloadRule.interactionsPerDay) {
                    if (prefs.getLong("initiated", 0) < 1) {
                        if (prefs.getBoolean("still", false)) {

                            caching.setNetwork(preloadRule.network);
                            caching.preload(preloadRule.adUnit, this, preloadAdPlacement);

                        }
                    }
                }

            }


        }
    }


    /**
     * Only write access is checked, and a grant is taken to cover both the save and the share
     * paths.
     */
    public boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Streams the raw image for the selected position into the system wallpaper;
     * try-with-resources closes the stream on every path.
     */
    private void applyWallpaper(int selection) {
        try (InputStream imageStream = getResources().openRawResource(resourceIds.get(selection))) {
            setWallpaper(imageStream);
            setResult(RESULT_OK);
            // Runs only after setWallpaper returns, and an IOException skips both the result and
            // the follow-up activity.
            finishWithWallpaper();
        } catch (IOException e) {
            Log.e("scouts", e.getMessage());
        }
    }


    /**
     * Same gates as checkAds, plus caching.countAndCheck and caching.isPreloadedReady, before
     * caching.showPreloaded is called.
     */
    private void showAd() {

        String json;


        json = prefs.getString("sunshine", defaultValue);
        Gson gson = new Gson();
        // The record is parsed again here, so a config set elsewhere is replaced.
        config = gson.fromJson(json, RemoteConfig.class);

        if (config.beanie22 == null) {
            config.beanie22 = "";
        }


        open preloadRule = new open(config.beanie22);
        if (caching.launchesToday(this, preloadAdPlacement) < preloadRule.launchesPerDay) {
            if (caching.interactionsToday(this, preloadAdPlacement) < preloadRule.interactionsPerDay) {
                if (prefs.getLong("initiated", 0) < 1) {
                    if (prefs.getBoolean("still", false)) {
                        if (caching.countAndCheck(this, preloadAdPlacement, preloadRule.startAfter, preloadRule.interval, preloadRule.maxSlot)) {


                            if (caching.isPreloadedReady(this)) {
                                caching.showPreloaded(this, preloadRule.waitMillis, preloadAdPlacement);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Names from each array are resolved with getIdentifier using resourceType; 0 means not found
     * and the name is skipped, so a list can be shorter than its array.
     */
    private void loadResourceIds(Resources resources, String packageName, int filenamesId,
                                 int thumbnailsId) {
        String[] names = resources.getStringArray(filenamesId);
        for (String name : names) {
            int id = resources.getIdentifier(name, resourceType, packageName);
            if (id != 0) {
                resourceIds.add(id);
            }
        }

        names = resources.getStringArray(thumbnailsId);
        for (String name : names) {
            final int thumbId = resources.getIdentifier(name, resourceType, packageName);
            if (thumbId != 0) {
                thumbnailIds.add(thumbId);
            }
        }
    }

    private void initResourceIds() {
        // 24 is only the starting capacity, and the lists grow to however many names resolve.
        thumbnailIds = new ArrayList<>(24);
        resourceIds = new ArrayList<>(24);
        // viswas holds the full-image names and everywhere the thumbnail names; downloadImage
        // indexes viswas by gallery position too, which assumes every name resolved.
        loadResourceIds(getResources(), getApplication().getPackageName(), R.array.viswas,
                R.array.everywhere);
    }

    /**
     * Called after the wallpaper is set: it records "arrivals" from "marker", bumps the "anti" and
     * "calhoun" counters, then opens jean without finishing this activity.
     */
    public void finishWithWallpaper() {
        editor = prefs.edit();
        editor.putString("arrivals", prefs.getString("marker", defaultValue));
        editor.putLong("anti", prefs.getLong("anti", 0) + 1);
        editor.putLong("calhoun", prefs.getLong("calhoun", 0) + 1);
        editor.apply();
        prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, jean.class);
        startActivity(intent);
    }

    /**
     * Called after a save: "arrivals" gets a path built like the one in downloadImage, but
     * starting with "maheepati" rather than the Downloads directory, then "delete" and "quarters"
     * are bumped and jean opens.
     */
    public void markShared() {
        editor = prefs.edit();
        editor.putString("arrivals", prefs.getString("maheepati", defaultValue) + prefs.getString("holes", defaultValue) + pathPrefix + selectedImageName + extensionSeparator + extension);
        editor.putLong("delete", prefs.getLong("delete", 0) + 1);
        editor.putLong("quarters", prefs.getLong("quarters", 0) + 1);
        editor.apply();
        prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, jean.class);
        startActivity(intent);
    }

    /**
     * rustic sets the wallpaper, quicktime saves to Downloads and solved shares, each using the
     * gallery's selected position.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rustic:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.quicktime:


                // Below API 23 storage permission is granted at install, so no runtime check is
                // made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        downloadImage(gallery.getSelectedItemPosition());
                        // markShared builds its path from selectedImageName, which downloadImage
                        // sets, so the download must come first.
                        markShared();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {
                    downloadImage(gallery.getSelectedItemPosition());
                    markShared();
                }
                break;
            case R.id.solved:


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }


                break;
        }
    }

    /**
     * Decodes the selected raw image, writes it as PNG into a subfolder of the cache directory,
     * then offers it to other apps through a FileProvider URI.
     */
    private void shareImage(int selection) {


        Bitmap bitmap;
        InputStream imageStream = getResources().openRawResource(resourceIds.get(selection));
        bitmap = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
            // The file name never changes, so each share overwrites the previous cached copy.
            File file = new File(mentally.this.getCacheDir(), cacheFolder);

            file.mkdirs();
            FileOutputStream out = new FileOutputStream(file + separator + mediaType + extensionSeparator + fileSuffix);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure nothing is shared.
            return;
        }

        // Rebuilds the same path written above so FileProvider can map it to a content URI.
        File imagePath = new File(mentally.this.getCacheDir(), cacheFolder);
        File newFile = new File(imagePath, mediaType + extensionSeparator + fileSuffix);
        // The authority must match a provider declared for this package, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.hd.sadwallpaper.sadpictures.sadgirl.background.images", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type is resolved through the content resolver from the provider URI.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Ad resources are released before the activity is torn down, and a preview decode still
        // running is then cancelled.
        caching.release(this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    /**
     * Decodes the selected full-size image off the main thread and shows it in previewView,
     * discarding results from superseded selections.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        private BitmapFactory.Options decodeOptions;
        private mentally activity;

        BitmapLoadTask(mentally activity) {
            this.activity = activity;
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inDither = false;
            // Decodes at full 32-bit colour, with dithering off during decode.
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to stop the decode in progress, and cancel(true)
         * marks the task so onPostExecute drops any result.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // An OutOfMemoryError yields null, which leaves the current preview untouched.
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.resourceIds.get(params[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            // mCancel is set by requestCancelDecode, so a decode that finished despite a newer
            // selection is recycled instead of shown.
            if (isCancelled() || decodeOptions.mCancel) {
                bitmap.recycle();
                return;
            }
            // The old preview is recycled before the new bitmap replaces it in the view.
            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }

            ImageView view = activity.previewView;
            view.setImageBitmap(bitmap);

            activity.currentBitmap = bitmap;

            final Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();

            // Cleared only after a preview is shown, so onItemSelected sees no task to cancel.
            activity.loadTask = null;
        }
    }

    /**
     * Thumbnail binds since the last ad trigger; reset in onCreate, setupViews and after each
     * trigger in getView.
     */
    int loadCount = 0;


    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!imageLoaded) {
            loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-fetched because other activities may have changed the shared file while this one was
        // paused.
        prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
        // The first onResume follows onCreate. From the second one on, session is always true, so
        // preloadAdPlacement is retried on each return.
        resumeCount++;
        boolean session = false;
        if (prefs.getString("almighty", defaultValue).equals(sessionValue)) {
            session = false;
        } else {
            session = false;
        }

        if (resumeCount > 1) {
            if (resumeCount == 2) {
                session = true;
            }
            if (resumeCount > 2) {
                session = true;
            }

            if (session) {

                // config must already be set by checkAds, showAd or getView, or this throws.
                if (config.beanie22 == null) {
                    config.beanie22 = "";
                }


                open preloadRule = new open(config.beanie22);
                if (caching.launchesToday(this, preloadAdPlacement) < preloadRule.launchesPerDay) {
                    if (caching.interactionsToday(this, preloadAdPlacement) < preloadRule.interactionsPerDay) {
                        if (prefs.getLong("initiated", 0) < 1) {
                            if (prefs.getBoolean("still", false)) {

                                if (caching.isPreloadedReady(this)) {
                                    // With caching.isPreloadedReady true, preloadAdPlacement is
                                    // requested again only when caching.preloadPlacement differs
                                    // from it, after caching.release.
                                    if (!caching.preloadPlacement.equals(preloadAdPlacement)) {
                                        caching.release(this);
                                        caching.setNetwork(preloadRule.network);
                                        caching.preload(preloadRule.adUnit, this, preloadAdPlacement);
                                    }

                                } else {
                                    caching.setNetwork(preloadRule.network);
                                    caching.preload(preloadRule.adUnit, this, preloadAdPlacement);
                                }


                            }
                        }
                    }
                }


            }

            if (!session) {
                this.finish();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked, and pendingAction keeps its value after it is used.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                downloadImage(gallery.getSelectedItemPosition());
                markShared();
            }
            if (pendingAction == 2)
                shareImage(gallery.getSelectedItemPosition());


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its code, goes to caching.onWaitResult.
        caching.onWaitResult(requestCode, resultCode, data);
    }

    /**
     * Copies the selected image's raw bytes to the public Downloads directory and registers the
     * file with MediaStore.
     */
    private void downloadImage(int selection) {
        Bitmap bitmap;
        InputStream imageStream = getResources().openRawResource(resourceIds.get(selection));
        bitmap = BitmapFactory.decodeStream(imageStream);
        // selectedImageName is set here and read later by markShared; it comes from viswas at the
        // same index used for resourceIds.
        selectedImageName = getResources().getStringArray(R.array.viswas)[selection];
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);


        // For a name such as a1 the result is Downloads, separator, the "holes" value, pathPrefix,
        // a1, extensionSeparator, extension, joined in that order.
        String completePath = path.getAbsolutePath() + separator + prefs.getString("holes", defaultValue) + pathPrefix + selectedImageName + extensionSeparator + extension;
        File file = new File(completePath);
        // The copied bytes come from a resource looked up by name, not from resourceIds.
        InputStream inStream = getResources().openRawResource(getResources().getIdentifier(selectedImageName,
                resourceType, getPackageName()));
        try {
            // The first stream is closed here, and copyStream closes inStream in its finally
            // block.
            imageStream.close();
            copyStream(inStream, file);
        } catch (IOException e) {

            e.printStackTrace();
        }

    }


    /**
     * Creates the parent directories and the file, copies in 1024-byte chunks until read returns
     * -1, and closes both streams even if the copy fails.
     */
    public void copyStream(InputStream input, File output) throws IOException {
        output.getParentFile().mkdirs();
        output.createNewFile();
        OutputStream out = new FileOutputStream(output);
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            input.close();
            out.close();
        }
        // Runs only when the copy finished without an exception.
        registerMediaImage(output);
    }

    private void registerMediaImage(File completePath) {
        ContentValues values = new ContentValues();
        values.put(pathPrefix + dataColumn, completePath.getAbsolutePath());
        values.put(mimeColumn, mediaType + "/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        boolean ret = true;

        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("slaughter :: ", "silently");
            ret = false;
        }

        return ret;
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as a required update, returns
     * false.
     */
    public boolean isGooglePlayAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Binds one ImageView per thumbnail id, and also counts binds to trigger showAd.
     */
    class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private mentally activity;

        ImageAdapter(mentally activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position alone; getItem and getItemId both return it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Every bind counts, including rebinding of recycled views while scrolling.
            loadCount++;


            String jsonInter;

            // Parsed on every bind; when "sunshine" is empty Gson returns null and the ad check is
            // skipped.
            jsonInter = prefs.getString("sunshine", defaultValue);
            Gson gsonInter = new Gson();
            config = gsonInter.fromJson(jsonInter, RemoteConfig.class);
            // Show an ad after enough thumbnails have been bound
            if (config != null) {
                if (interstitialCount == 0) {
                    // The first trigger needs loadCount above vaginas plus 5: with vaginas 10 it
                    // fires on the 16th bind, since 16 - 5 = 11 > 10.
                    if (loadCount - 5 > config.vaginas) {
                        activity.showAd();
                        loadCount = 0;
                        interstitialCount++;
                    }
                } else {
                    // Later triggers need loadCount above pigs: with pigs 8 the 9th bind after a
                    // reset fires; the count resets whether or not showAd actually shows anything.
                    if (loadCount > config.pigs) {
                        activity.showAd();
                        loadCount = 0;
                        interstitialCount++;
                    }
                }
            }


            ImageView view;
            // A recycled view is reused, and only new ones are inflated.
            if (convertView == null) {
                view = (ImageView) inflater.inflate(
                        R.layout.sahas, parent, false);
            } else {
                view = (ImageView) convertView;
            }

            final int thumbId = activity.thumbnailIds.get(position);

            view.setImageResource(thumbId);

            final Drawable drawable = view.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                // Logged when the thumbnail id yields no drawable.
                Log.e("mrigendra", String.format("kong", thumbId, Integer.valueOf(position)));
            }

            return view;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // Reads the encoded raw config and stores each key/value pair in the preferences.
    private String storeConfig() {

        String decoded = "";
        InputStream is = null;
        BufferedReader reader = null;

        // Any IOException is only logged, and the preferences keep whatever they held before.
        try {
            is = getResources().openRawResource(R.raw.auctions);
            reader = new BufferedReader(new InputStreamReader(is));

            // The buffer is sized from available() and filled by a single read.
            char[] buffer = new char[is.available()];
            reader.read(buffer);
            reader.close();
            String raw = new String(buffer);

            // The key passed to decode is itself produced by xorKey from two fixed strings.
            decoded = decode(raw, xorKey("com.hd.sadwallpaper.sadpictures.sadgirl.background.images" + "google", "segami.dnuorgkcab.lrigdas.serutcipdas.repapllawdas.dh.moc"));
            editor = prefs.edit();
            // Each decoded line is expected to hold one quoted key followed by one quoted value.
            String[] keyPair = decoded.split("\n");

            // each line holds a quoted key followed by a quoted value
            for (int x = 0; x < keyPair.length; x++) {

                // A line such as "k" "v" splits on quotes into "", k, a space and v, so index 1 is
                // the key and 3 the value; lines with fewer parts are skipped, and a repeated key
                // keeps its last value.
                String[] keyValue = keyPair[x].split("\"");

                if (keyValue.length > 3) {
                    String key = keyValue[1];
                    String value = keyValue[3];
                    editor.putString(key, value);
                }
            }
            editor.apply();

            prefs = this.getSharedPreferences("dansk", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }

        // Always returns "", and onCreate ignores the result.
        return "";
    }

    // Turns a hex string back into text by XOR with the repeated key.
    private static String decode(String s, String key) {
        // Input is two hex digits per output char, and k/2 picks the matching key char. Key chars
        // are hex digit characters, not their numeric values: decode("48", "20") gives 0x48 ^ '2'
        // (0x32) = 0x7A, 'z'. An odd-length string throws StringIndexOutOfBoundsException, and a
        // non-hex pair throws NumberFormatException. Neither is caught by storeConfig.
        StringBuilder sb = new StringBuilder();
        // The key is doubled until it has at least one character per hex pair.
        while (key.length() < s.length() / 2) {
            key += key;
        }
        for (int k = 0; k < s.length(); k = k + 2) {
            int i = Integer.parseInt(s.substring(k, k + 2), 16);
            char c = (char) (i ^ key.charAt(k / 2));
            sb.append(Character.toString(c));
        }
        return sb.toString();

    }

    // XORs the message with the repeated key and returns the result as two-digit hex values.
    private static String xorKey(String message, String key) {
        String xor = "";
        String element;
        // The key is doubled until it is at least as long as the message.
        while (key.length() < message.length()) {
            key += key;
        }
        for (int k = 0; k < message.length(); k++) {
            long a_k = Integer.valueOf(message.charAt(k)) ^ Integer.valueOf(key.charAt(k));
            element = Long.toHexString(a_k);
            // Values below 0x10 are zero-padded, so every character takes exactly two hex digits,
            // the form decode reads.
            if (element.length() < 2) element = "0" + element;
            if (k == 0) xor = element;
            else xor += element;
        }
        return xor;
    }

    /**
     * Builds the layout, fills the id lists, then wires the gallery and buttons; initResourceIds
     * must run before the adapter is set so that getCount sees the lists.
     */
    private void setupViews() {
        loadCount = 0;
        setContentView(R.layout.latvia);
        initResourceIds();
        setContentView(R.layout.latvia);
        // belongs is the gallery, and anshu is the preview that BitmapLoadTask fills.
        gallery = findViewById(R.id.belongs);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.rustic).setOnClickListener(this);
        findViewById(R.id.quicktime).setOnClickListener(this);
        findViewById(R.id.solved).setOnClickListener(this);
        previewView = findViewById(R.id.anshu);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
