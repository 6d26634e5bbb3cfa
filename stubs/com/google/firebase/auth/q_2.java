// Stand-in for Firebase Auth's FirebaseUser (scrambled name): i0 = getUid, a0 = getDisplayName, c0 = getEmail,
// e0 = getPhotoUrl
package com.google.firebase.auth;

import android.net.Uri;

public class q_2 {
    private final String uid;
    private final String name;
    private final String email;
    private final Uri photo;

    q_2(String uid, String name, String email, Uri photo) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    public String i0() {
        return uid;
    }

    public String a0() {
        return name;
    }

    public String c0() {
        return email;
    }

    public Uri e0() {
        return photo;
    }
}
