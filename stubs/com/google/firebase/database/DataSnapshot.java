package com.google.firebase.database;

import com.google.gson.JsonElement;

/**
 * Stand-in for a Realtime Database snapshot: the value found at a path, mapped to the asked class.
 */
public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** Null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : DatabaseReference.GSON.fromJson(value, valueType);
    }
}
