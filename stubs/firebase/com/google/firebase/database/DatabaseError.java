/*
 * Stand-in for the Firebase Realtime Database client. The tree is in this process, so no read is
 * ever refused and none of these is made.
 */
package com.google.firebase.database;

public abstract class DatabaseError {

    public abstract String getMessage();
}
