package com.google.firebase.database;

import com.google.gson.JsonObject;

/**
 * Stand-in for the Firebase Realtime Database server, which can't be had here: one in-process
 * JSON tree that every reference reads and writes.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Holds the tree under the empty key, so that the root itself can be written. */
    final JsonObject holder = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
