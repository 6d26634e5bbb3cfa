// Stand-in for Firebase Auth's GoogleAuthProvider: a = getCredential(idToken, accessToken)
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential a(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
