// Stand-in for Firebase Storage's FirebaseStorage: a store in a local folder, one per running app; the folder is
// the system property firebase.storage.dir, else firebase-storage in the app's cache
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final Application app = ActivityThread.currentApplication();
    final File root;

    private FirebaseStorage() {
        String folder = System.getProperty("firebase.storage.dir");
        root = folder != null ? new File(folder) : new File(app.getCacheDir(), "firebase-storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
