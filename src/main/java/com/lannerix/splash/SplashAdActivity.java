/*
 * Standalone screen that shows a splash ad in its container as soon as it is created. It closes
 * itself when the ad fails. Pause and resume are forwarded to AdManager, so the ad follows the
 * activity's lifecycle.
 */
package com.lannerix.splash;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdCallback;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.lorvono.R;
import com.lannerix.web.BaseActivity;

public class SplashAdActivity extends BaseActivity {
  public FrameLayout adContainer;

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash_ad;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The container must be found before loadAd, which passes it to showSplash.
    adContainer = (FrameLayout) findViewById(R.id.fl_splash_ad_activity_ad);
    loadAd();
  }

  @Override
  public void onResume() {
    super.onResume();
    AdManager.resumeSplash(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    AdManager.pauseSplash(this);
  }

  public final void loadAd() {
    AdManager.showSplash(getActivity(), adContainer, new AdCallback() {
      @Override
      public void onAdLoaded() {
      }
      // Only a failure finishes the activity. After a loaded ad, it stays open, since nothing else
      // in this class closes it.
      @Override
      public void onAdFailed() {
        finish();
      }
    });
  }
}
