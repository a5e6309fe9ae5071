package com.lannerix.web;

import booster.app.core.util.AppSettings;
import booster.app.core.util.dialog.DialogHelper;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007.ActivityHelper;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007.MainThread;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import com.inmobi.ads.R;
import com.lormelia.overspeedbooster.common.dialog.LoadingPopupViewCustom;

/**
 * Base class which most of the activities should extend.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Base for activities: it sets up window bars, the layout, an optional event bus subscription
     * and a loading dialog.
     */
    public ImmersionBar windowHelper;

    public LoadingPopupViewCustom loadingPopup;

    public boolean firstResume = true;

    public long resumeTime = 0L;

    public boolean adShowing = false;

    /**
     * Returns this activity.
     */
    public Activity getActivity() {
        return BaseActivity.this;
    }

    /**
     * Show loading dialog.
     */
    public void showLoading() {
        showLoading(null);
    }

    /**
     * Show loading with text.
     */
    public void showLoading(String desc) {
        // Replaces any earlier popup reference, so hideLoading dismisses only the most recently
        // shown one.
        loadingPopup = DialogHelper.showLoading(getActivity(), desc);
        onLoadingShown();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch counts as user activity, in addition to each resume.
        AppSettings.onUserActive();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Triggered after loading shown.
     */
    public void onLoadingShown() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses opt in through isEventBusEnabled, and onDestroy unregisters under the same
        // check.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // This runs before the layout is set, so readArguments must not touch views.
        readArguments(getIntent().getExtras());
        initWindowHelper();
        // A layout id of zero or less skips setContentView and view binding, leaving the subclass
        // to build its content.
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        if (shouldCloseOnTouch()) {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.setClickable(true);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftInput(BaseActivity.this);
                }
            });
        }
        // Any failure while sizing this view is swallowed, so it never stops onCreate.
        try {
            View mInputView = findViewById(R.id.v_status_bar);
            if (mInputView != null) {
                mInputView.getLayoutParams().height = ActivityHelper.getActivityValue(getActivity());
            }
        } catch (Throwable e) {
        }
        setTaskDescription(new ActivityManager.TaskDescription(getResources().getString(R.string.app_name)));
        // initViews runs after setContentView and binding, then loadData, then onContentReady last.
        initViews();
        loadData();
        onContentReady();
    }

    /**
     * Override the method to configure the window styles by the given helper.
     *
     * @param helper the helper which provides the good api to configure current window
     */
    public void configureWindow(ImmersionBar helper) {
        helper.fitsSystemWindows(true)
                .statusBarColor(R.color.main_color_56A663)
                .navigationBarColor(R.color.main_color_56A663)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Returns true if needed close softKeyBoard when on touched else false.
     */
    public boolean shouldCloseOnTouch() {
        return false;
    }

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void loadData() {
    }

    public void onContentReady() {
    }

    public void readArguments(Bundle arguments) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * resumeTime is recorded only on the first resume; isFirstResume stays true until this point.
     */
    @Override
    public void onResume() {
        if (firstResume) {
            resumeTime = System.currentTimeMillis();
            firstResume = false;
        }
        super.onResume();
        AppSettings.onUserActive();
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * True from showAdLoading, when an ad is on its way over this screen, until uvAfterClose.
     */
    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Shows the loading popup while a full-screen ad loads.
     */
    public void showAdLoading() {
        adShowing = true;
        showLoading();
    }

    /**
     * The ad has loaded, shown or failed: the loading popup goes, the screen moves on.
     */
    public void openResult() {
        hideLoading();
    }

    /**
     * Called once the ad is closed (or none was shown).
     */
    public void uvAfterClose() {
        adShowing = false;
    }

    /**
     * Returns true if current activity is created and has not be showed(has not trigger onResume), otherwise false.
     */
    public boolean isFirstResume() {
        return this.firstResume;
    }

    public final void initWindowHelper() {
        windowHelper = ImmersionBar.with(this);
        configureWindow(windowHelper);
    }

    public void finishDelayed() {
        finishDelayed(300);
    }

    /**
     * finish runs on the main thread after the delay, even if the activity has already finished by
     * then.
     */
    public void finishDelayed(long delayMillis) {
        MainThread.postDelayed(delayMillis, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Hide the loading when loading has showed.
     */
    public void hideLoading() {
        if (loadingPopup != null) {
            DialogHelper.dismiss(loadingPopup);
        }
        // onLoadingHidden is called even when no popup was ever shown.
        onLoadingHidden();
    }

    /**
     * Triggered after the loading is hidden.
     */
    public void onLoadingHidden() {
    }
}
