// Stand-in for XPopup's CenterPopupView (see com.lxj.xpopup.XPopup): getImplLayoutId() inflated in
// the middle of the layer, getMaxWidth() wide when that is set.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {

    /** A layout id that replaces the popup's default content layout; 0 for none. */
    protected int bindLayoutId;
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Inflates getImplLayoutId() into the center container, once. */
    protected void addInnerContent() {
        if (centerPopupContainer.getChildCount() > 0 || getImplLayoutId() == 0) {
            return;
        }
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
        centerPopupContainer.addView(content);
    }

    @Override
    protected void initPopupContent() {
        addInnerContent();
        if (getMaxWidth() > 0) {
            centerPopupContainer.getLayoutParams().width = getMaxWidth();
        }
    }

    @Override
    protected View getPopupContentView() {
        return centerPopupContainer;
    }
}
