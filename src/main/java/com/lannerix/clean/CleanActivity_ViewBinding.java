/*
 * Binds the three view fields of CleanActivity from a source view and clears them on unbind. Each
 * lookup fails if its view is missing or has another type.
 */
package com.lannerix.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.oicye.infiniteclean.R;

public class CleanActivity_ViewBinding implements Unbinder {
    public CleanActivity target;

    public CleanActivity_ViewBinding(CleanActivity target, View source) {
        this.target = target;

        // Each description string names the field in the error that is thrown when its lookup
        // fails.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_anim, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'"  , ImageView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'"  , FrameLayout.class);
    }

    @Override
    public void unbind() {
        CleanActivity target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieAnimationView = null;
        target.ivLeft = null;
        target.flAdContainer = null;
    }
}
