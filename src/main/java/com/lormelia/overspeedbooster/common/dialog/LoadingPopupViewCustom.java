package com.lormelia.overspeedbooster.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormelia.overspeedbooster.R;

import java.lang.ref.WeakReference;

public class LoadingPopupViewCustom extends BaseAdCenterPopupView {
    public WeakReference<Activity> ownerActivityRef;
    public String message;
    public boolean cancelable;
    public ImageView loadingImage;
    public TextView messageView;


    public LoadingPopupViewCustom(Activity context, String message, boolean cancelable) {
        super(context);
        // This is a separate weak reference to the same Activity that the base constructor already
        // stores.
        this.ownerActivityRef = new WeakReference<>(context);
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.loading_dialog_custom_popupview;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadingImage = findViewById(R.id.loading_image);
        messageView = findViewById(R.id.message);

        // For an empty message the text view is hidden, but the default loading string is still
        // set for when it is shown.
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(GONE);
            messageView.setText(R.string.loading);
        }
    }

    @Override
    public void onShow() {
        // The rotation starts after the base onShow() has run, and clearAnimation drops any earlier
        // animation so a reshown popup does not stack rotations.
        super.onShow();

        if (loadingImage != null) {
            loadingImage.clearAnimation();
            Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog_rotate);
            loadingImage.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onDismiss() {
        // The animation is stopped before the base onDismiss() runs, so the rotation does not keep going
        // while the popup goes away.
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        super.onDismiss();
    }

    @Override
    public FrameLayout getAdContainer() {
        return findViewById(R.id.ad_fl);
    }

}
