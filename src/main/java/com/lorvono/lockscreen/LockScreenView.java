/*
 * Lock-screen panel that the user drags upward to dismiss. The constructor inflates a content
 * layout into contentView and moves any declared background onto it. onTouchEvent feeds touches to
 * a GestureDetector whose listener turns drags into Scroller steps and fast upward flings into an
 * unlock. Releasing past dismissThreshold, or such a fling, scrolls the panel up by viewHeight,
 * sets unlocked and notifies the OnUnlockListener; any other release snaps it back to 0.
 * computeScroll advances the Scroller animations frame by frame, and contentView fades as the
 * panel rises.
 */
package com.lorvono.lockscreen;

import booster.sdk.core.common.log.AppLogger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.sydevik.oc.lib_pops.R;

public class LockScreenView extends LinearLayout {

    public interface OnUnlockListener {
        void onUnlock();
    }

    /**
     * May stay null; both call sites check it before calling onUnlock.
     */
    public OnUnlockListener unlockListener;
    // 关闭的距离的阀值
    public final int dismissThreshold = 150;
    // 允许打开手势最小移动的距离
    public final int flingDistance = 50;
    // 允许打开手势最小移速度
    public final int flingVelocity = -1500;
    /**
     * Holds the target scroll offset; animateScrollBy chains each new step from its final
     * position, so drags and snaps add up.
     */
    public Scroller scroller;
    public GestureDetector gestureDetector;
    public View contentView;
    // 记录当前onTouch down的Y坐标
    public float touchDownY = 0.0F;
    // 是否非锁状态标识
    public boolean unlocked = false;
    // view的高度
    public int viewHeight = 0;


    public LockScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        contentView = LayoutInflater.from(context).inflate(R.layout.base_lockscreen_view, this, false);
        addView(contentView);
        // The super constructor applies an XML background while contentView is still null, so the
        // overridden setBackground passes it to this view; here it is moved onto contentView and
        // cleared from this view.
        Drawable declaredBackground = getBackground();
        if (declaredBackground != null) {
            super.setBackground(null);
            contentView.setBackground(declaredBackground);
        }

        // 初始化
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public void computeScroll() {
        // Runs during each draw: while an animation is in progress it scrolls to the current point
        // and requests another frame, until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public void animateScrollBy(int x, int y) {
        // Starting from getFinalX/Y rather than the current scroll makes consecutive calls stack:
        // with a final Y of 40, calls of 10 and then 20 end at 70.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y);
        invalidate();
    }

    public View findContentViewById(int resId) {
        return contentView.findViewById(resId);
    }


    public void animateScrollTo(int x, int y) {
        // Turns an absolute target into a delta from the scroller's final point; with a final Y of
        // 120, animateScrollTo(0, 0) starts a step of -120.
        animateScrollBy(x - scroller.getFinalX(), y - scroller.getFinalY());
    }

    public void setContentLayout(Context context, int resId) {
        // The old content view is removed along with any background moved onto it; the new layout
        // does not inherit that background.
        removeAllViews();

        contentView = LayoutInflater.from(context).inflate(resId, this, false);
        addView(contentView);

        if (scroller == null) scroller = new Scroller(context);
        if (gestureDetector == null) gestureDetector = new GestureDetector(context, new GestureListener());

        invalidate();
    }

    public void setContentText(int resId, CharSequence text) {
        // The id must name a TextView inside contentView; any other view type fails the cast, and
        // a missing id leaves textView null.
        TextView textView = (TextView) findContentViewById(resId);
        textView.setText(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored from the spec size, not the measured height; it is both the scroll distance of an
        // unlock and the divisor for the fade.
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 已非锁屏状态, 不会再处理onTouch
        if (unlocked) return gestureDetector.onTouchEvent(event);

        // getAction keeps the pointer index bits, so secondary-pointer events match no case below
        // and go straight to the detector.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 还在滑动的过程中, 恢复到原来的位置
                if (getScrollY() < dismissThreshold) {
                    // setContainAlpha(0) sets the alpha back to 1 as the panel returns.
                    animateScrollTo(0, 0);
                    setContainAlpha(0f);
                } else {
                    // 滑动超过阀值， 关闭窗体
                    animateScrollTo(0, viewHeight);
                    // Passing viewHeight gives percent 1, which drives the alpha to 1 - 3 = -2 at
                    // once.
                    setContainAlpha(viewHeight);
                    unlocked = true;
                    if (unlockListener != null) unlockListener.onUnlock();
                }
                // After break the UP event still reaches the detector below, where onFling can
                // run.
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                // The DOWN must reach the detector; onDown returning true keeps the rest of the
                // gesture coming to this view.
                return gestureDetector.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // Negative when the finger has moved up from where it went down.
                float distanceY = moveY - touchDownY;
                // 只能向上滑动, 并且在最上面滑
                if ((distanceY < 0) || (getScrollY() > 0)) {
                    setContainAlpha(distanceY);
                    return gestureDetector.onTouchEvent(event);
                }
                // Downward drags with the panel at rest are consumed without reaching the
                // detector, so they do not scroll.
                return true;
        }

        return gestureDetector.onTouchEvent(event);
    }

    // 设置容器背景透明度
    private void setContainAlpha(float distanceY) {
        if (contentView != null) {
            // Fades three times faster than the drag: with viewHeight 1800, a 300 px drag gives
            // percent 1/6 and alpha 0.5, and a drag of a third of the height reaches 0.
            float percent = Math.abs(distanceY) / viewHeight;
            contentView.setAlpha(1.0f - (percent * 3));
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Null only while the super constructor runs, before contentView is inflated.
        if (contentView == null) {
            super.setBackground(background);
            return;
        }
        contentView.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        contentView.setBackgroundResource(resid);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        unlockListener = listener;
    }

    public class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so later MOVE and UP events can produce onScroll
            // and onFling.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous Y minus the current Y, positive when moving up; the offset
            // and halving move the panel about half as far, truncated toward zero: 20 gives 9, -10
            // gives -5, and 1 gives 0.
            double y = distanceY - 0.5;
            animateScrollBy(0, (int) (y / 2));
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            AppLogger.log("锁屏", "velocityY=" + velocityY);
            // velocityY below -1500 means an upward fling faster than 1500 px/s, and the panel
            // must already be scrolled more than 50 px.
            if (getScrollY() > flingDistance && velocityY < flingVelocity) {
                //开始关闭
                animateScrollTo(0, viewHeight);
                setContainAlpha(viewHeight);
                unlocked = true;
                if (unlockListener != null) unlockListener.onUnlock();

            }
            return false;
        }
    }
}
