package com.lormelia.overspeedbooster.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.CenterPopupView;

import java.lang.ref.WeakReference;

/**
 * 带广告容器的 CenterPopupView 基类。
 */
public abstract class BaseAdCenterPopupView extends CenterPopupView {
    public FrameLayout adContainer;
    public WeakReference<Activity> activityRef;

    public BaseAdCenterPopupView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity, so an application
        // or service context cannot be passed here.
        activityRef = new WeakReference<>((Activity) context);
    }

    @Override
    public void onCreate() {
        // The base onCreate() runs first, so getAdContainer() is called only after the subclass layout
        // has been added.
        super.onCreate();
        // 广告容器默认隐藏
        adContainer = getAdContainer();
        // A layout without an ad container returns null, and then nothing is hidden.
        if (adContainer != null) {
            adContainer.setVisibility(GONE);
        }
    }

    /**
     * 由子类返回 inflated layout 中承载广告的 FrameLayout。
     */
    public abstract FrameLayout getAdContainer();
}
