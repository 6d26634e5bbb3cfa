// Stand-in for Firebase Auth's FirebaseAuth (a sign-in service, not rebuilt): signs in with the Google ID token
// that the GoogleSignIn stand-in issues and keeps the user in the app's preferences, as the real one keeps its
// session
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Application app = ActivityThread.currentApplication();
    private final SharedPreferences session = app.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    private FirebaseUser user = FirebaseUser.fromIdToken(session.getString("idToken", null));

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    /** The task's result holds the signed-in user. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser signedIn = FirebaseUser.fromIdToken(credential.idToken);
        if (signedIn == null) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed or has expired."));
        }
        user = signedIn;
        session.edit().putString("idToken", credential.idToken).apply();
        return Tasks.forResult(new AuthResult(signedIn));
    }

    public void signOut() {
        user = null;
        session.edit().remove("idToken").apply();
    }
}
