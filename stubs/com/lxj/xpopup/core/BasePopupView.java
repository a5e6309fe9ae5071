// Stand-in for XPopup's BasePopupView (see com.lxj.xpopup.XPopup). show() lays the popup over the
// activity's content (a dimmed full-window layer holding the popup's layout), runs onCreate() once
// and then onShow(); dismiss() takes it off again and runs onDismiss(). Back and a tap outside the
// content dismiss it when popupInfo allows.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x7f, 0, 0, 0));
        setFocusableInTouchMode(true);
    }

    /** The whole popup's layout, for popups that extend BasePopupView directly. */
    protected int getInnerLayoutId() {
        return 0;
    }

    /** The popup's own content layout, for center, drawer and bubble popups. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /** Runs once, after the layout is inflated and before the first show. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Adds the popup's content; BasePopupView inflates getInnerLayoutId() over the whole layer. */
    protected void initPopupContent() {
        if (getInnerLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, true);
        }
    }

    /** Where the content view sits in the layer; subclasses place it. */
    protected View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!created) {
            initPopupContent();
            created = true;
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        showing = true;
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && showing) {
            if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
            View content = getPopupContentView();
            Rect bounds = new Rect();
            if (content != null) {
                content.getHitRect(bounds);
            }
            if (content == null || !bounds.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        // The layer takes every touch, so the screen under it does not react while it shows.
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
