/*
 * A popup that shows a native ad with a five-second countdown. onCreate asks AdManager to fill the
 * ad container. It then starts a timer whose ticks update the number and whose finish swaps the
 * countdown for a close control. Closing the ad or tapping close calls dismiss, and onDismiss then
 * runs dismissCallback, so the caller learns when the popup is gone.
 */
package com.lannerix.splash;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvono.R;
import com.lxj.xpopup.core.BasePopupView;

@SuppressLint("ViewConstructor")
public class AdCountdownPopup extends BasePopupView {
  public AdCountdownPopup(Context context) {
    super(context);
  }

  /**
   * Optional hook, run after the base dismissal; when it is null, dismissing does nothing extra.
   */
  public Runnable dismissCallback;
  @Override
  public void onDismiss() {
    super.onDismiss();
    if (dismissCallback != null) {
      dismissCallback.run();
    }
  }

  @Override
  public int getInnerLayoutId() {
    return R.layout.popup_ad_countdown;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    final FrameLayout flAd = (FrameLayout) findViewById(R.id.fl_popup_ad_countdown_ad_container);
    // getContext must be an Activity or this cast throws. The container's current width and height
    // are what the ad is sized to.
    AdManager.showNativeAd2((Activity) getContext(), flAd, flAd.getWidth(), flAd.getHeight(), new AdEventListener() {
      @Override
      public void onAdClosed(AdData adData) {
        dismiss();
      }

      // Errors, impressions and clicks are ignored; only a closed ad dismisses the popup.
      @Override
      public void onAdError() {

      }

      @Override
      public void onAdShowed(AdData adData) {

      }

      @Override
      public void onAdClicked(AdData adData) {

      }
    });

    final View containerCountdown = (View) findViewById(R.id.fl_popup_ad_countdown_countdown_container);
    final View viewCloseContainer = (View) findViewById(R.id.fl_popup_ad_countdown_close_container);
    final TextView tvSkip = (TextView) findViewById(R.id.tv_popup_ad_countdown_skip);
    final View viewSkip = findViewById(R.id.ll_popup_ad_countdown_skip);
    final TextView tvCountdown = (TextView) findViewById(R.id.tv_popup_ad_countdown_countdown);

    new CountDownTimer(5000, 500) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division plus one rounds up. At 4300 ms left it shows 4 + 1 = 5, and at 500 ms
        // it shows 1. With 500 ms ticks, most numbers appear about twice.
        tvCountdown.setText(String.valueOf((int) (millisUntilFinished / 1000) + 1));
      }

      @Override
      public void onFinish() {
        containerCountdown.setVisibility(View.INVISIBLE);
        viewCloseContainer.setVisibility(View.VISIBLE);
        tvCountdown.setVisibility(View.GONE);
        tvSkip.setVisibility(View.VISIBLE);
        viewSkip.setVisibility(View.VISIBLE);

        // The close listener is attached only when the countdown ends, so the close container
        // cannot dismiss the popup during the first five seconds.
        viewCloseContainer.setOnClickListener(v->{
          dismiss();
        });

      }
    }.start();
  }
}
