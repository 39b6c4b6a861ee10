package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Realtime Database reference: a slash-separated path into the in-process tree of
 * FirebaseDatabase.
 */
public class DatabaseReference {
    static final Gson GSON = new Gson();

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the object's fields at this path, replacing what was there; null removes it. */
    public void setValue(Object value) {
        List<String> keys = keys();
        JsonObject node = database.holder;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(node.get(key) instanceof JsonObject)) {
                node.add(key, new JsonObject());
            }
            node = node.getAsJsonObject(key);
        }
        String last = keys.get(keys.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.add(last, GSON.toJsonTree(value));
        }
    }

    /** Hands the listener the value at this path at once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = database.holder;
        for (String key : keys()) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(node));
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        keys.add("");
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }
}
