// Stand-in for Firebase Auth's FirebaseUser, read from a Google ID token: the token's claims sub, name, email and
// picture; the uid is fixed by sub
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String uid;
    private final String name;
    private final String email;
    private final Uri photo;

    private FirebaseUser(String uid, String name, String email, Uri photo) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    static FirebaseUser fromIdToken(String idToken) {
        try {
            String payload = new String(Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            JsonObject claims = JsonParser.parseString(payload).getAsJsonObject();
            String sub = claims.get("sub").getAsString();
            // The uid is a name-based UUID of the sub claim with its hyphens removed, so it is 32
            // hex characters and fixed per Google account; the real uid is assigned by Firebase
            // Auth.
            String uid = UUID.nameUUIDFromBytes(sub.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            return new FirebaseUser(uid, text(claims, "name"), text(claims, "email"),
                    text(claims, "picture") != null ? Uri.parse(text(claims, "picture")) : null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject claims, String name) {
        return claims.has(name) && !claims.get(name).isJsonNull() ? claims.get(name).getAsString() : null;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photo;
    }
}
