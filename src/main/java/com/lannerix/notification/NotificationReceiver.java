/*
 * Handles a broadcast by cancelling the notification identified by the tag and id extras in the
 * intent.
 */
package com.lannerix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.NotificationUtils;

public class NotificationReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    intent.getIntExtra(
        "extra.EXTRA_FUNCTION_ID", 1);
    intent.getStringExtra(
        "extra.EXTRA_NOTIFY_CHANNEL_ID");
    intent.getStringExtra(
        "extra.EXTRA_NOTIFY_CHANNEL_NAME");
    String strTag = intent.getStringExtra(
        "extra.EXTRA_NOTIFY_TAG");
    // A missing id extra gives 0, and a missing tag gives null, and these are passed as they are
    // to cancel.
    int nId = intent.getIntExtra(
        "extra.EXTRA_NOTIFY_ID", 0);
    NotificationUtils.cancel(strTag, nId);
  }
}
