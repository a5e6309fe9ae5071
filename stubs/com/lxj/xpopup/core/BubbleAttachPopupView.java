// Stand-in for XPopup's BubbleAttachPopupView (see com.lxj.xpopup.XPopup): getImplLayoutId() inflated
// in a bubble at the top end of the layer (no anchor view is set by this app).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends BasePopupView {

    protected FrameLayout bubbleContainer;

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubbleContainer = new FrameLayout(context);
        bubbleContainer.setClickable(true);
        addView(bubbleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bubbleContainer, false);
            bubbleContainer.addView(content);
        }
    }

    @Override
    protected View getPopupContentView() {
        return bubbleContainer;
    }
}
