/*
 * Provides a reusable title bar: the constructor inflates view_toolbarview into this
 * RelativeLayout and wires click handlers on the back icon, left title, right text and right icon.
 * Each handler forwards to a listener field that is read at click time, so listeners can be
 * assigned any time after construction, and a null listener makes the tap a no-op. applyStyle
 * switches between a white or transparent background and between two text and tint colours.
 */
package com.lannerix.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.common.libviews.R;

public class ToolbarView extends RelativeLayout {

    public BackClickListener backClickListener;
    public RightTextClickListener rightTextListener;
    public RightIconClickListener rightIconListener;

    public TextView titleView;
    public ImageView backIconView;
    public TextView leftTitleView;
    public TextView rightTitleView;

    public ImageView rightIconView;
    public Context context;

    public boolean lineVisible = false;

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before initViews runs, because initViews inflates and reads resources through it.
        this.context = context;

        initViews();
    }

    public final void initViews() {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_toolbarview, this);

        titleView = findViewById(R.id.tv_title);

        backIconView = findViewById(R.id.iv_back);
        leftTitleView = findViewById(R.id.tv_left_title);

        // One handler serves both the back icon and the left title, so either tap reaches
        // onBackClick.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null && v != null) {
                    backClickListener.onBackClick();
                }
            }
        };
        backIconView.setOnClickListener(onClickListener);
        leftTitleView.setOnClickListener(onClickListener);

        rightTitleView = findViewById(R.id.tv_right_title);
        rightTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightTextListener != null) {
                    rightTextListener.onRightTextClick();
                }
            }
        });
        rightIconView = findViewById(R.id.iv_right);
        rightIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconListener != null) {
                    rightIconListener.onRightIconClick();
                }
            }
        });

        // lineVisible is still false when this runs from the constructor, so the divider always
        // starts GONE.
        if (isLineVisible()) {
            findViewById(R.id.v_line).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.v_line).setVisibility(GONE);
        }
    }

    public final boolean isLineVisible() {
        return lineVisible;
    }

    /**
     * transparentBg drops the background and hides the divider. Otherwise the background turns
     * white and the divider is shown when lineVisible is true, but never hidden. overBg picks
     * libviews_toolBar_title_color for the back tint, title and right text, and otherwise the
     * _font_dark colour; the left title and right icon keep their colours.
     */
    public void applyStyle(boolean transparentBg, boolean overBg) {
        if (transparentBg) {
            findViewById(R.id.title_layout).setBackground(null);
            findViewById(R.id.v_line).setVisibility(GONE);
        } else {
            findViewById(R.id.title_layout).setBackgroundColor(this.getResources().getColor(android.R.color.white));
            if (isLineVisible()) {
                findViewById(R.id.v_line).setVisibility(VISIBLE);
            }
        }
        if (overBg) {
            backIconView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.libviews_toolBar_title_color)));
            titleView.setTextColor(context.getResources().getColor(R.color.libviews_toolBar_title_color));
            rightTitleView.setTextColor(context.getResources().getColor(R.color.libviews_toolBar_title_color));
        } else {
            backIconView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.libviews_toolBar_title_color_font_dark)));
            titleView.setTextColor(context.getResources().getColor(R.color.libviews_toolBar_title_color_font_dark));
            rightTitleView.setTextColor(context.getResources().getColor(R.color.libviews_toolBar_title_color_font_dark));
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the left title and clears
     * its text.
     */
    public void setLeftTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            leftTitleView.setVisibility(VISIBLE);
            leftTitleView.setText(title);
        } else {
            leftTitleView.setVisibility(GONE);
            leftTitleView.setText("");
        }
    }

    /**
     * Only the back listener has a setter; rightTextListener and rightIconListener are assigned
     * through their public fields.
     */
    public void setOnBackClickListener(BackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public static interface BackClickListener {
        void onBackClick();
    }

    public static interface RightTextClickListener {
        void onRightTextClick();
    }

    public static interface RightIconClickListener {
        void onRightIconClick();
    }
}
