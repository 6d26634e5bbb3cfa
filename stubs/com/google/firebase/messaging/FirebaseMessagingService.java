// Stand-in for Firebase Messaging's FirebaseMessagingService: the service PushServer hands tokens and data
// messages to
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void attach(Context app) {
        attachBaseContext(app);
        onCreate();
    }
}
