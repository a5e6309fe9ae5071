// Stand-in for XPopup's DrawerPopupView (see com.lxj.xpopup.XPopup): getImplLayoutId() inflated as a
// full-height panel on the start edge of the layer.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerPopupView extends BasePopupView {

    protected FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context);
        drawerContentContainer = new FrameLayout(context);
        drawerContentContainer.setClickable(true);
        addView(drawerContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), drawerContentContainer, false);
            drawerContentContainer.addView(content);
        }
    }

    @Override
    protected View getPopupContentView() {
        return drawerContentContainer;
    }
}
