/*
 * Builds a bubble-style option list attached to another view. Callers fill labels, iconResIds and
 * listener before the popup is created, and onCreate turns each label into a clickable row inside
 * container, rebuilding all rows each time and mapping each index to its row in itemViews. A row
 * click reports its index and label to the listener, then dismisses the popup.
 */
package com.lormelia.overspeedbooster.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lormelia.overspeedbooster.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于定制选项弹窗的气泡
 */
public class CustomBubbleAttachPopup extends BubbleAttachPopupView {
    public OnSelectListener listener;
    public LinearLayout container;
    public List<String> labels;
    public List<Integer> iconResIds;
    public Map<Integer, View> itemViews;

    public CustomBubbleAttachPopup(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return  R.layout.popup_custom_option_layout;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        container = findViewById(R.id.container);
        container.removeAllViews();
        // An absent or empty labels list falls back to one placeholder row, and iconResIds is
        // reset to an empty list so that row shows no icon.
        if (labels == null || (labels != null && labels.size() <= 0)){
            labels = new ArrayList<>();
            labels.add("选项");
            iconResIds = new ArrayList<>();
        }
        itemViews = new HashMap<>();
        for (int i = 0; i < labels.size(); i++) {
            View itemView = LayoutInflater.from (getContext())
                    .inflate(R.layout.popup_custom_option_item_layout, null);
            container.addView(itemView);
            // Inflating with a null root leaves the row without layout params, so the 48dp height
            // (converted to pixels) is set only after addView has assigned them.
            itemView.getLayoutParams().height = SizeUtils.dp2px(48.0F);
            ImageView imageView = itemView.findViewById(R.id.iv_icon);
            TextView textView = itemView.findViewById(R.id.tv_label);
            // Icons pair with labels by index and may be fewer: with 3 labels and 2 icons, rows 0
            // and 1 show icons and row 2 hides its ImageView.
            if (iconResIds != null && iconResIds.size() >= i+1) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageResource(iconResIds.get(i));
            } else {
                imageView.setVisibility(GONE);
            }
            textView.setText(labels.get(i));
            itemViews.put(i,itemView);
            itemView.setClickable(true);
            // The tag carries the row index so the shared click handler can look up the label at
            // that position.
            itemView.setTag(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (listener != null) {
                        listener.onSelect(position, labels.get(position));
                    }
                    dismiss();
                }
            });
        }
    }
}
