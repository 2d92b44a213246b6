// Stand-in for com.google.firebase:firebase-messaging's FirebaseMessagingService (not served by the
// registry): a plain Service whose callbacks the subclasses override; nothing delivers pushes to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
