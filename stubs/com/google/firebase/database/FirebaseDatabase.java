// Stand-in for Firebase Realtime Database's FirebaseDatabase; the in-process tree under its real name (see c_2)
package com.google.firebase.database;

public class FirebaseDatabase extends c_2 {
    public static FirebaseDatabase getInstance() {
        return b();
    }

    public static FirebaseDatabase b() {
        return (FirebaseDatabase) c_2.b();
    }

    public DatabaseReference getReference(String path) {
        return f(path);
    }

    @Override
    public DatabaseReference f(String path) {
        return (DatabaseReference) super.f(path);
    }
}
