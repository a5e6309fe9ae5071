package app.push;

import vendor.push.messaging.model.PushMessage;
import vendor.logging.core.util.log.AppLogger;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Push service that only logs incoming message ids and refreshed tokens after the base handling
 * runs.
 */
public class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(PushMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("FCM", "message=" + remoteMessage.getMessageId());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The full token is written to the error log level.
        AppLogger.e("FCM", "token=" + token);
    }
}
