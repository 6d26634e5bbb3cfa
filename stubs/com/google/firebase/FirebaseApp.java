package com.google.firebase;

import android.content.Context;

// Stand-in for Firebase's FirebaseApp: holds the application context.
public class FirebaseApp {
    private final Context applicationContext;

    public FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
