// stubs/: part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The node mapped to the class, or null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        // Gson maps the node here, not Firebase's own class mapper.
        return node == null ? null : FirebaseDatabase.gson.fromJson(node, valueType);
    }
}
