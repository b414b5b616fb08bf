package com.pelritia.config;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ConfiguracaoFirebase {

    /**
     * The root of the app's Realtime Database.
     */
    public static DatabaseReference getFirebaseDatabase() {
        return FirebaseDatabase.getInstance().getReference();
    }
}
