/*
 * Shows a full-screen card for a notification payload passed in the launch intent. setupViews
 * reads the payload, fills the title and content, and wires the close, skip and back controls to
 * finish. The more button fires the payload's pending intent. The activity also finishes in
 * onPause, so it does not outlive being covered or left.
 */
package com.lannerix.notification;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.NotifyPayload;

import android.app.PendingIntent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.R;
import com.lannerix.lockscreen.BaseContentActivity;

public class NotificationActivity extends BaseContentActivity {
  /**
   * Filled in setupViews from the intent extra; the launching intent must carry it, because the
   * setText calls dereference it right away.
   */
  public NotifyPayload entity;

  @Override
  public void onPause() {
    super.onPause();
    // Finishing on every pause means returning to the app never shows this card again.
    finish();
  }

  @Override
  public void setupViews() {
    entity = getIntent().getParcelableExtra("extra.EXTRA_NOTIFICATION_ENTITY");
    TextView tvTitle = (TextView)findViewById(R.id.tv_notification_title);
    TextView tvContent = (TextView)findViewById(R.id.tv_notification_content);
    ImageView ivClose = (ImageView)findViewById(R.id.iv_notification_close);
    TextView tvSkip = (TextView)findViewById(R.id.tv_notification_skip);
    Button btnMore = (Button) findViewById(R.id.btn_notification_more);

    ImageView backImageView = (ImageView) findViewById(R.id.iv_base_content_activity_back);

    tvTitle.setText(entity.title);
    tvContent.setText(entity.content);

    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    tvSkip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    btnMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // finish runs only after a successful send; on CanceledException the trace is printed and
        // the card stays open.
        try {
          entity.contentIntent.send();
          finish();
        } catch (PendingIntent.CanceledException e) {
          e.printStackTrace();
        }
      }
    });

    // The back arrow from the base layout is hidden by default there; here it is shown and only
    // closes the card.
    backImageView.setVisibility(View.VISIBLE);
    backImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_notification;
  }

  @Override
  public boolean hasToolbar() {
    return false;
  }
}
