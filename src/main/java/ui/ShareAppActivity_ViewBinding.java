package ui;

import viewbinder.util.ViewFinder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

public class ShareAppActivity_ViewBinding implements Unbinder {
    public ShareAppActivity target;

    /**
     * Assigns the activity's view fields from the given root, so this must run after that root is
     * inflated and before the fields are read.
     */
    public ShareAppActivity_ViewBinding(ShareAppActivity shareAppActivity, View view) {
        this.target = shareAppActivity;
        shareAppActivity.lottieAnimationView = ViewFinder.findViewAsType(view, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        shareAppActivity.flAdContainer = ViewFinder.findViewAsType(view, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    }
}
