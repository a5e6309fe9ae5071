/*
 * Launch screen that gates entry on privacy acceptance and then waits for a splash ad before
 * moving to JunkCleanActivity. If acceptance is already stored, initViews goes straight to
 * prepareAndLoad. Otherwise it shows the privacy checkbox and start button, and a checked start
 * begins a package scan and then prepareAndLoad. loadSplashAd waits for remote config readiness to
 * show the ad, while a 20-second timer acts as a fallback. Both paths run the same navigation
 * callback, which the navigated flag limits to one run.
 */
package com.lannerix.splash;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Observer;

import CHAOSUJIASUORTE003.RemoteConfigManager;

import com.booster.sdk.common.AttributionStore;
import booster.sdk.core.common.log.AppLogger;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdCallback;
import cleaner.engine.core.util.ScanConfig;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ResultCallback;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PackageMonitor;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanCallback;
import com.blankj.utilcode.util.SizeUtils;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.R;
import com.lannerix.app.App;
import com.lannerix.web.ActivityLauncher;
import com.lannerix.web.BaseActivity;
import com.lannerix.clean.JunkCleanActivity;

public class SplashActivity extends BaseActivity {

  @BindView(R.id.fl_splash_activity_ad)
  public FrameLayout flSplashAdContainer;

  /**
   * These fields are filled by SplashActivity_ViewBinding from the inflated layout.
   */
  @BindView(R.id.v_splash_activity_status_bar_holder) public View viewStatusBarHolder;
  @BindView(R.id.tv_splash_activity_app_name) public TextView tv_app_name;
  @BindView(R.id.ll_splash_activity_bottom_function) public LinearLayout llBottomFunction;
  @BindView(R.id.cl_splash_activity_chk_privacy_area) public ConstraintLayout clChkPrivacyArea;
  @BindView(R.id.btn_splash_activity_start) public Button btnStart;
  @BindView(R.id.chk_splash_activity_privacy) public AppCompatCheckBox chkPrivacy;
  @BindView(R.id.tv_splash_activity_privacy_label) public TextView tvButtonPrivacy;
  @BindView(R.id.tv_splash_activity_privacy) public TextView tvPrivacyHint;
  @BindView(R.id.lottieAnimation) public LottieAnimationView lottieAnimationView;

  // 广告是否已显示。由于倒计时与广告加载是两个事件，用此值区分广告是否已展示
  public boolean adShown = false;


  // 配置就绪回调只处理一次
  public boolean adCallbackHandled = false;

  /**
   * Set on the first run of the navigation callback. The ad-failure path and the timer's finish
   * can both invoke the callback, and this flag makes any later call return at once.
   */
  public boolean navigated = false;


  public static final String TAG = SplashActivity.class.getSimpleName();

  /**
   * Stores acceptance first, so the next launch takes the short path in initViews. It then shows
   * the loader and starts the ad wait.
   */
  public final void prepareAndLoad(boolean earlyNavigate) {
    AttributionStore.setPrivacyAccepted(true);

    showLottieLoading();

    // On its first run the callback hides the loader, opens JunkCleanActivity and finishes this
    // screen, so back does not return to the splash.
    loadSplashAd(earlyNavigate, () -> {
      if (navigated) {
        return;
      }
      navigated = true;
      hideLottie();
      Intent intent = new Intent(getActivity(), JunkCleanActivity.class);
      startActivity(intent);
      finish();
    });
  }

  public final void hideLottie() {
    lottieAnimationView.setVisibility(View.GONE);
  }

  public final void showLottieLoading() {
    llBottomFunction.setVisibility(View.GONE);
    lottieAnimationView.setVisibility(View.VISIBLE);
  }

  public final void loadSplashAd(boolean earlyNavigate, Runnable callback) {
    // init runs before observing the ready state. The observer acts only on the first change, and
    // it does not check whether the delivered value is true or false.
    RemoteConfigManager.getInstance().init();
    RemoteConfigManager.getReadyStateValue().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean aBoolean) {
        if (adCallbackHandled) {
          return;
        }
        adCallbackHandled = true;

        // Only onAdFailed sets adShown and navigates. After a loaded ad, the timer's finish is
        // what calls the callback.
        AdManager.showSplash(getActivity(), flSplashAdContainer, new AdCallback() {
          @Override
          public void onAdLoaded() {

          }

          @Override
          public void onAdFailed() {
            adShown = true;
            if (callback != null) {
              callback.run();
            }
          }
        });
      }
    });

    // Polls every 500 ms for 20 s and cancels itself once adShown is true, which here only follows
    // a failed ad. If adShown is never set, onFinish at 20 s requests a config fetch and then runs
    // the callback.
    new CountDownTimer(20000, 500) {
      @Override
      public void onTick(long millisUntilFinished) {
        if (adShown) {
          cancel();
        }
      }

      @Override
      public void onFinish() {
        AppLogger.debug(TAG, "fetch 超时.");
        if (!adShown) {
          RemoteConfigManager.getInstance().requestFetch();
        }
        if (callback != null) {
          callback.run();
        }
      }
    }.start();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pause and resume are forwarded so the splash ad follows this activity's lifecycle.
    AdManager.pauseSplash(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    AdManager.resumeSplash(this);
  }

  @Override
  public void initViews() {
    super.initViews();

    // A stored acceptance skips all the setup below, so the privacy UI is never shown again.
    if (AttributionStore.isPrivacyAccepted()) {
      prepareAndLoad(false);
      return;
    }

    // 状态栏的调整
    WindowInsetsControllerCompat windowInsetsController =
        ViewCompat.getWindowInsetsController(viewStatusBarHolder);
    if (windowInsetsController != null) {
      windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
    }

    // The checkbox starts checked, so a plain tap on start goes through without the shake.
    chkPrivacy.setChecked(true);

    tv_app_name.setVisibility(View.VISIBLE);
    llBottomFunction.setVisibility(View.VISIBLE);

    // 隐私协议链接
    tvButtonPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvButtonPrivacy.setOnClickListener(v -> {
      ActivityLauncher.startPrivacy(getActivity());
    });

    // 开始按钮
    btnStart.setOnClickListener(v -> {
      if (!chkPrivacy.isChecked()) {

        // The shake animation moves translationX from 0 to 4 dp. CycleInterpolator(2) over 500 ms
        // gives two back-and-forth swings that end at 0.
        ObjectAnimator oa = ObjectAnimator.ofFloat(clChkPrivacyArea, "translationX", 0,
            SizeUtils.dp2px(4));
        oa.setInterpolator(new CycleInterpolator(2));
        oa.setDuration(500);
        oa.start();
      } else {
        // 跳转清理
        PackageMonitor.start(App.getInstance(), App.getInstance(), ScanConfig.INTL, new ScanCallback() {
          @Override
          public void onScanFinished(ResultCallback cleanManager) {
            App.setCleanManager(cleanManager);
            if (App.getSdkListener() != null) {
              App.getSdkListener().onCleanResult(cleanManager);
            }
            AppLogger.info("CleanSDK", "onSuccess");
          }

          @Override
          public void onError(int errorCode) {
            AppLogger.info("CleanSDK", "error:" + errorCode);
          }
        }, App.cleanTimeout);

        prepareAndLoad(true);
      }
    });
  }

}
