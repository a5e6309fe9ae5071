/*
 * Started-only service that handles a notification tap. It maps a function id from the intent to a
 * clean screen, logs a click event, collapses the notification shade and cancels the tapped
 * notification by tag and id. onBind returns null, so clients cannot bind to it.
 */
package com.lannerix.notification;

import stats.core.Analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.NotificationUtils;
import com.lannerix.clean.CleanActivity;

public class NotificationService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The system can deliver a null intent on restart; in that case nothing is opened, logged or
    // cancelled.
    if(intent != null){
      // The default of 1 matches none of the branches from 11 to 17, so a missing extra opens no
      // screen.
      int nFunctionalId = intent.getIntExtra(
          "extra.EXTRA_FUNCTION_ID", 1);
      intent.getStringExtra(
          "extra.EXTRA_NOTIFY_CHANNEL_ID");
      intent.getStringExtra(
          "extra.EXTRA_NOTIFY_CHANNEL_NAME");
      String strTag = intent.getStringExtra(
          "extra.EXTRA_NOTIFY_TAG");
      int nId = intent.getIntExtra(
          "extra.EXTRA_NOTIFY_ID", 0);
      // Each id from 11 to 17 passes a different first argument to CleanActivity.createIntent, and
      // the mapping is not in order: for example, 11 gives 3, 13 gives 1 and 14 gives 6.
      if (nFunctionalId==11){
        startActivity(CleanActivity.createIntent(this,3, CleanActivity.ShowType.NOTIFICATION));
      }
      else if (nFunctionalId==12){
        startActivity(CleanActivity.createIntent(this,2, CleanActivity.ShowType.NOTIFICATION));
      }
      else if (nFunctionalId==13){
        startActivity(CleanActivity.createIntent(this,1, CleanActivity.ShowType.NOTIFICATION));
      }
      else if (nFunctionalId==14){
        startActivity(CleanActivity.createIntent(this,6, CleanActivity.ShowType.NOTIFICATION));
      }
      else if (nFunctionalId==15){
        startActivity(CleanActivity.createIntent(this,4, CleanActivity.ShowType.NOTIFICATION));
      }
      else if (nFunctionalId==16){
        startActivity(CleanActivity.createIntent(this,5, CleanActivity.ShowType.NOTIFICATION));
      }
      else if (nFunctionalId==17){
        startActivity(CleanActivity.createIntent(this,7, CleanActivity.ShowType.NOTIFICATION));
      }
      Analytics.logEvent(getApplicationContext(),"NoticeClick");
      // Logging, collapsing the notification shade and cancel run for every non-null intent, even
      // when no activity was opened.
      NotificationUtils.setNotificationBarVisibility(false);
      NotificationUtils.cancel(strTag, nId);
    }
    // The restart behaviour is left to the base Service result.
    return super.onStartCommand(intent, flags, startId);
  }
}
