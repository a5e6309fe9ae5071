/*
 * Binds one ListItem to a row layout and routes its touches back out. The constructor looks up the
 * child views once. bind then paints a white background whose corners depend on the neighbouring
 * rows, records the row's adapter position, shows or hides each child from the ItemInfo, and
 * attaches click and switch handlers. Those handlers update the model and pass the item and the
 * recorded position to the ItemListener.
 */
package VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.hy.common.libviews.R;

public class ItemViewHolder {
    public ConstraintLayout rootLayout;

    public TextView titleView;
    public TextView contentBottomView;
    public ImageView iconView;
    public ImageView arrowView;
    public TextView rightTextView;
    public ImageView subIconView;
    public Switch switchView;

    public Context getContext() {
        return context;
    }

    public Context context;

    public ItemListener listener;

    /**
     * Both heights are 64dp, so a row is currently the same height with or without bottom text.
     */
    public int heightWithContent = SizeUtils
            .dp2px(64f);
    public int heightWithoutContent = SizeUtils
            .dp2px(64f);
    /**
     * Adapter index captured by the last bind and reported in both callbacks. It is not refreshed
     * until the row is bound again.
     */
    public int position = 0;

    public ItemViewHolder(Context context, ConstraintLayout rootLayout, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.rootLayout = rootLayout;

        iconView = rootLayout.findViewById(R.id.ivIcon);
        arrowView = rootLayout.findViewById(R.id.ivNext);
        subIconView = rootLayout.findViewById(R.id.ivSubIcon);
        switchView = rootLayout.findViewById(R.id.swt);

        titleView = rootLayout.findViewById(R.id.tvTitle);
        contentBottomView = rootLayout.findViewById(R.id.tvContentBottom);
        rightTextView = rootLayout.findViewById(R.id.tvContentRight);
    }

    /**
     * Clicks on disabled rows are dropped. Switchable rows never report a click here, because
     * their state changes through the switch instead.
     */
    private void onItemClick(ItemInfo info, View view) {
        if (info.isEnabled()) {
            if (!info.isSwitchable()) {
                if (listener != null) {
                    listener.onItemClick(info, position);
                }
            }
        }
    }

    /**
     * The model is updated before the listener runs, so the listener already sees the new checked
     * value. The listener receives the holder's switchView, which is the same button that fired.
     */
    private void onSwitchChanged(ItemInfo info, CompoundButton buttonView, boolean isChecked) {
        info.setChecked(isChecked);
        if (listener != null) {
            listener.onSwitchChanged(info, position, isChecked, switchView);
        }
    }

    // Only the outer corners of a run of neighbouring items with the same view type are rounded.
    public final float[] buildCornerRadii(BaseItemProvider<ListItem> adapter, ListItem listItem) {
        // Every corner starts at 8dp and is set to zero only when a neighbour shares the view
        // type. For three adjacent type-0 rows, the first keeps its top corners, the middle gets
        // all zeros, and the last keeps its bottom corners. A lone row keeps all four.
        float topLeft = SizeUtils.dp2px(8f);
        float topRight = SizeUtils.dp2px(8f);
        float bottomRight = SizeUtils.dp2px(8f);
        float bottomLeft = SizeUtils.dp2px(8f);
        if (adapter != null && listItem != null) {
            BaseQuickAdapter adapterDelegate = adapter.getAdapter();
            int index =
                    adapterDelegate.getItemPosition(listItem);
            adapterDelegate.getItemCount();
            // getItemOrNull yields null past either end, so the first and last rows keep their
            // outer corners.
            ListItem listItemBefore =
                    (ListItem) adapterDelegate.getItemOrNull(index - 1);
            ListItem listItemAfter =
                    (ListItem) adapterDelegate.getItemOrNull(index + 1);
            if (listItemBefore != null) {
                if (listItemBefore.getViewType() == listItem.getViewType()) {
                    topLeft = topRight = 0f;
                }
            }
            if (listItemAfter != null) {
                if (listItemAfter.getViewType() == listItem.getViewType()) {
                    bottomLeft = bottomRight = 0f;
                }
            }
        }
        // GradientDrawable.setCornerRadii takes an x and a y radius for each corner, in the order
        // top-left, top-right, bottom-right, bottom-left, so each value appears twice.
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft,
                bottomLeft};
    }

    public void bind(BaseItemProvider<ListItem> adapter, ListItem listItem) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setShape(GradientDrawable.RECTANGLE);

        drawable.setCornerRadii(buildCornerRadii(adapter, listItem));

        rootLayout.setBackground(drawable);

        // Without an adapter, the position stays 0.
        position = 0;
        if (adapter != null) {
            BaseQuickAdapter adapterDelegate = adapter.getAdapter();
            position = adapterDelegate.getItemPosition(listItem);
        }

        ItemInfo item = listItem.getInfo();
        rootLayout.setOnClickListener((view) -> {
            onItemClick(item, view);
        });
        // The old listener is detached first so that setChecked below, on a recycled view, does
        // not fire the previous item's callback. A fresh listener is attached at the end of bind.
        switchView.setOnCheckedChangeListener(null);

        if (item != null) {
            // Each optional part is set in both branches because views are reused and would
            // otherwise keep the last row's state. Setting resource 0 also clears the image.
            if (item.getIconRes() > 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(item.getIconRes());
            } else {
                iconView.setVisibility(View.GONE);
                iconView.setImageResource(0);
            }
            if (item.hasArrow()) {
                arrowView.setVisibility(View.VISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }
            if (item.getSubIconRes() > 0) {
                subIconView.setVisibility(View.VISIBLE);
                subIconView.setImageResource(item.getSubIconRes());
            } else {
                subIconView.setVisibility(View.GONE);
                subIconView.setImageResource(0);
            }
            if (item.isSwitchable()) {
                switchView.setVisibility(View.VISIBLE);
                switchView.setChecked(item.isChecked());
            } else {
                switchView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getContentBottom())) {
                contentBottomView.setVisibility(View.VISIBLE);
                contentBottomView.setText(Html.fromHtml(item.getContentBottom()));

                rootLayout.getLayoutParams().height = heightWithContent;
            } else {
                contentBottomView.setVisibility(View.GONE);

                rootLayout.getLayoutParams().height = heightWithoutContent;
            }
            if (!TextUtils.isEmpty(item.getRightText())) {
                rightTextView.setText(item.getRightText());
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.GONE);
            }
            // Disabled rows get a dimmer title colour and an inert switch. The click check itself
            // is in onItemClick.
            if (item.isEnabled()) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.libviews_text_main));
                switchView.setEnabled(true);

            } else {
                titleView.setTextColor(getContext().getResources().getColor(R.color.libviews_text_main_half));
                switchView.setEnabled(false);
            }
        } else {
            // With no ItemInfo, only the height is reset. The other child views keep whatever the
            // previous binding left.
            rootLayout.getLayoutParams().height = heightWithoutContent;
        }
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onSwitchChanged(item, buttonView, isChecked);
        });
    }
}
