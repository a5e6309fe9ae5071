/*
 * Binder that assigns each @BindView field of SplashActivity from a root view. The fields are
 * filled only once this constructor runs. Each lookup is required, so a missing id or a view of
 * the wrong type throws instead of leaving the field null. unbind only drops the target reference,
 * and the activity's view fields keep their values.
 */
package com.lannerix.splash;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvono.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // This field stays a plain View, so it uses the lookup without a type check.
    target.viewStatusBarHolder = Utils.findRequiredView(source, R.id.v_splash_activity_status_bar_holder, "field 'viewStatusBarHolder'");
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_splash_activity_app_name, "field 'tv_app_name'", TextView.class);
    target.llBottomFunction = Utils.findRequiredViewAsType(source, R.id.ll_splash_activity_bottom_function, "field 'llBottomFunction'", LinearLayout.class);
    target.clChkPrivacyArea = Utils.findRequiredViewAsType(source, R.id.cl_splash_activity_chk_privacy_area, "field 'clChkPrivacyArea'", ConstraintLayout.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_splash_activity_start, "field 'btnStart'", Button.class);
    target.chkPrivacy = Utils.findRequiredViewAsType(source, R.id.chk_splash_activity_privacy, "field 'chkPrivacy'", AppCompatCheckBox.class);
    target.tvButtonPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_splash_activity_privacy_label, "field 'tvButtonPrivacy'", TextView.class);
    target.tvPrivacyHint = Utils.findRequiredViewAsType(source, R.id.tv_splash_activity_privacy, "field 'tvPrivacyHint'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimation, "field 'lottieAnimationView'", LottieAnimationView.class);
    // flSplashAdContainer is what loadSplashAd hands to AdManager.showSplash, so this id must
    // exist in activity_splash.
    target.flSplashAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_activity_ad, "field 'flSplashAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Only the binder's reference is cleared; calling unbind twice just clears it again.
    target = null;
  }

}
