// Stand-in for Firebase Messaging's FirebaseMessaging: the device's push token, made once, kept in the app's
// preferences and registered with the push-server stand-in (PushServer)
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Application app = ActivityThread.currentApplication();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = app.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = random(8) + ":APA91b" + random(96);
            prefs.edit().putString("token", token).apply();
            PushServer.register(token, app);
            String made = token;
            PushServer.deliver(app, service -> service.onNewToken(made));
        } else {
            PushServer.register(token, app);
        }
        // The task is already complete, unlike the real getToken, which finishes only after the
        // token comes from the server.
        return Tasks.forResult(token);
    }

    private static String random(int bytes) {
        byte[] data = new byte[bytes];
        new SecureRandom().nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
