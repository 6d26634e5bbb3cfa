// Stand-in for Firebase Auth's FirebaseUser under its real name (see q_2), read from a Google ID token: the
// token's claims sub, name, email and picture; the uid is fixed by sub
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser extends q_2 {
    private FirebaseUser(String uid, String name, String email, Uri photo) {
        super(uid, name, email, photo);
    }

    static FirebaseUser fromIdToken(String idToken) {
        try {
            String payload = new String(Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            JsonObject claims = JsonParser.parseString(payload).getAsJsonObject();
            String sub = claims.get("sub").getAsString();
            String uid = UUID.nameUUIDFromBytes(sub.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            String picture = text(claims, "picture");
            return new FirebaseUser(uid, text(claims, "name"), text(claims, "email"), picture == null ? null : Uri.parse(picture));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject claims, String name) {
        // an account without a photo (or name) has the claim as null
        return claims.has(name) && !claims.get(name).isJsonNull() ? claims.get(name).getAsString() : null;
    }
}
