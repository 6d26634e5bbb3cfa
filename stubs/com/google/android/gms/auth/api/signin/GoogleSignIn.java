// Stand-in for Google Sign-In's GoogleSignIn (a sign-in service, not rebuilt): the account is the one the sign-in
// screen returns, its fields carried as extras of the result Intent ("id", "email", "displayName", "photoUrl");
// the stand-in issues its ID token (claims sub, email, name, picture).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String email = data.getStringExtra("email");
        String name = data.getStringExtra("displayName");
        String photo = data.getStringExtra("photoUrl");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", id);
        claims.addProperty("email", email);
        claims.addProperty("name", name);
        claims.addProperty("picture", photo);
        String idToken = encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
        long expires = System.currentTimeMillis() / 1000 + 3600;
        // the real class's factory: id, idToken, email, displayName, givenName, familyName, photoUrl, expiry, identifier, scopes
        return Tasks.forResult(GoogleSignInAccount.zaa(id, idToken, email, name, null, null,
                photo == null ? null : Uri.parse(photo), expires, id, new HashSet<>()));
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
