// stubs/: part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A node of the database, addressed by its slash path. */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the object's fields as a tree at this node; null removes the node. */
    public void setValue(Object value) {
        String[] names = names();
        JsonObject parent = database.root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(parent.get(names[i]) instanceof JsonObject))
                parent.add(names[i], new JsonObject());
            parent = parent.getAsJsonObject(names[i]);
        }
        String last = names[names.length - 1];
        if (value == null)
            parent.remove(last);
        else
            parent.add(last, FirebaseDatabase.gson.toJsonTree(value));
    }

    /** Answers once, on the main looper, with what is stored here then. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(node()));
            }
        });
    }

    private JsonElement node() {
        JsonElement node = database.root;
        for (String name : names()) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            if (node == null)
                return null;
        }
        return node;
    }

    private String[] names() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
