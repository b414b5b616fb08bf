/*
 * Stand-in for the Firebase Realtime Database client: told the value of its path when it is added
 * and after every write at, above or below that path.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
