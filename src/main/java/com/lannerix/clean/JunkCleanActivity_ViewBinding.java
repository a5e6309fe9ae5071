/*
 * Binds the views of a JunkCleanActivity layout to that activity's fields. The constructor looks
 * each view up by id inside the given source view, casts it to the declared type and assigns it,
 * so it must run after that layout exists. unbind then releases only the reference to the
 * activity.
 */
package com.lannerix.clean;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannerix.R;

public class JunkCleanActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can release it; null after unbind.
     */
    public JunkCleanActivity target;

    /**
     * Utils.findRequiredViewAsType throws IllegalStateException when an id is missing or the view
     * has another type, naming the field from the description string, so every id listed must
     * exist in the layout.
     */
    public JunkCleanActivity_ViewBinding(JunkCleanActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        // The layout must declare CircleProgressView2 at clean_progress, or this typed lookup
        // fails.
        target.cleanProgress = Utils.findRequiredViewAsType(source, R.id.clean_progress, "field 'cleanProgress'", com.lannerix.clean.CircleProgressView2.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvProgressSymbol = Utils.findRequiredViewAsType(source, R.id.tv_progress_symbol, "field 'tvProgressSymbol'", TextView.class);

        target.btnOneKeyClean = Utils.findRequiredViewAsType(source, R.id.btn_one_key_clean, "field 'btnOneKeyClean'", Button.class);
        target.cl_kedu_layout = Utils.findRequiredViewAsType(source, R.id.cl_kedu_layout, "field 'cl_kedu_layout'", ConstraintLayout.class);
        target.iv_kedu_zhongxin = Utils.findRequiredViewAsType(source, R.id.iv_kedu_zhongxin, "field 'iv_kedu_zhongxin'", ImageView.class);
        target.tv_kedu_btn = Utils.findRequiredViewAsType(source, R.id.tv_kedu_btn, "field 'tv_kedu_btn'", TextView.class);
        target.cl_btn_layout = Utils.findRequiredViewAsType(source, R.id.cl_btn_layout, "field 'cl_btn_layout'", ConstraintLayout.class);
        target.ivBigCleanButton = Utils.findRequiredViewAsType(source, R.id.iv_big_clean_button, "field 'ivBigCleanButton'", ImageView.class);
        target.tvBigCleanButton = Utils.findRequiredViewAsType(source, R.id.tv_big_clean_button, "field 'tvBigCleanButton'", TextView.class);

        target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rvFunction, "field 'rvFunction'", RecyclerView.class);
        target.rvTools = Utils.findRequiredViewAsType(source, R.id.rvTools, "field 'rvTools'", RecyclerView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
        target.tvJunkSize = Utils.findRequiredViewAsType(source, R.id.tv_junk_size, "field 'tvJunkSize'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only drops the target reference; the views already assigned stay in the activity's
        // fields.
        target = null;
    }
}
