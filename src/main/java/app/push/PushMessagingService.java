/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: the ID of each incoming message
 * and each newly issued registration token.
 */
package app.push;

import booster.sdk.core.common.log.AppLogger;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("FCM", "message=" + remoteMessage.getMessageId());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Goes through AppLogger at error level, while the message ID goes to the platform debug
        // log.
        AppLogger.e("FCM", "token=" + token);
    }
}
