// stubs/: part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase).
// The in-memory database never cancels a read, so nothing makes one of these.
package com.google.firebase.database;

public abstract class DatabaseError {

    public abstract String getMessage();
}
