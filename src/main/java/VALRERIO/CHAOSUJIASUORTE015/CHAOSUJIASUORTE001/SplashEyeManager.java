package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE001;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Zooms the splash view out into a small window (the splash-eye ad's suggested size) in the
 * bottom-right corner of the screen.
 */
public class SplashEyeManager {
    public static SplashEyeManager instance;

    public View splashView;
    public View decorView;
    public int suggestedWidth;
    public int suggestedHeight;

    public interface AnimationCallback {
        void onProgress(int percent);

        void onAnimationEnd();
    }

    public static SplashEyeManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashEyeManager();
        }
        return instance;
    }

    public void setSplashView(View splashView, View decorView) {
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void setSuggestedSize(int width, int height) {
        this.suggestedWidth = width;
        this.suggestedHeight = height;
    }

    /**
     * Moves the splash view from its parent onto the decor view, then shrinks it towards the
     * corner; without a splash view the animation ends at once.
     */
    public void startZoomOut(ViewGroup decorView, ViewGroup contentView, final AnimationCallback callback) {
        final View view = splashView;
        if (view == null || decorView == null) {
            callback.onAnimationEnd();
            return;
        }
        final int fromWidth = view.getWidth() > 0 ? view.getWidth() : decorView.getWidth();
        final int fromHeight = view.getHeight() > 0 ? view.getHeight() : decorView.getHeight();
        final int toWidth = suggestedWidth > 0 ? suggestedWidth : fromWidth / 3;
        final int toHeight = suggestedHeight > 0 ? suggestedHeight : fromHeight / 3;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        decorView.addView(view, new FrameLayout.LayoutParams(fromWidth, fromHeight));
        view.setPivotX(fromWidth);
        view.setPivotY(fromHeight);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                view.setScaleX(1f - f * (1f - toWidth / (float) Math.max(fromWidth, 1)));
                view.setScaleY(1f - f * (1f - toHeight / (float) Math.max(fromHeight, 1)));
                callback.onProgress((int) (f * 100));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd();
            }
        });
        animator.start();
    }

    /**
     * Takes the splash view off the screen and forgets it.
     */
    public void clear() {
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
        decorView = null;
    }
}
