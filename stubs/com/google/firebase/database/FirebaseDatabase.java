// stubs/: a small working replacement of the Firebase Realtime Database, client and server in one:
// one database per process, held in memory as a JSON tree. Not Firebase's code.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class FirebaseDatabase {

    static final Gson gson = new Gson();
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
