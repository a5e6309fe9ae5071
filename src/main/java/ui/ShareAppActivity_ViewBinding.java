/*
 * Connects a ShareAppActivity's Lottie animation view and ad container frame by looking them up by
 * ID in a root view, and sets both fields back to null on unbind.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class ShareAppActivity_ViewBinding implements Unbinder {
    public ShareAppActivity target;

    public ShareAppActivity_ViewBinding(ShareAppActivity shareAppActivity, View view) {
        this.target = shareAppActivity;
        // Throws an exception that names the field if the view is missing or has the wrong type.
        shareAppActivity.lottieAnimationView = Utils.findRequiredViewAsType(view, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        shareAppActivity.flAdContainer = Utils.findRequiredViewAsType(view, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ShareAppActivity target = this.target;
        // Unbinding works only once: target is cleared next, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieAnimationView = null;
        target.flAdContainer = null;
    }
}
