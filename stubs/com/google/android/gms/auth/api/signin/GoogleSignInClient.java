// Stand-in for Google Sign-In's GoogleSignInClient: getSignInIntent gives the sign-in screen's Intent
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Tasks;

import g5.l_2;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public l_2<Void> signOut() {
        return new l_2<>(Tasks.forResult(null));
    }
}
