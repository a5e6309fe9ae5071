package com.lorvono.junk;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lannerix.toolbar.ToolbarView;

/**
 * Binds the activity's view fields from the source layout by resource id and clears them again on
 * unbind.
 */
public final class JunkCleanActivity_ViewBinding implements Unbinder {
  public JunkCleanActivity target;

  public JunkCleanActivity_ViewBinding(JunkCleanActivity target, View source) {
    this.target = target;

    // Each lookup names the field in its description string; the view must exist with that id and
    // type in the layout.
    target.layout_clean_size = Utils.findRequiredViewAsType(source, 2131362464, "field 'layout_clean_size'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, 2131363350, "field 'tvSize'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, 2131363353, "field 'tvUnit'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, 2131363042, "field 'toolbarView'", ToolbarView.class);
    target.junkScanLvListView = Utils.findRequiredViewAsType(source, 2131362510, "field 'junkScanLvListView'", ListView.class);
    target.tv_junk_size = Utils.findRequiredViewAsType(source, 2131363374, "field 'tv_junk_size'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, 2131362823, "field 'progress_bar'", ProgressBar.class);
    target.tv_path = Utils.findRequiredViewAsType(source, 2131363379, "field 'tv_path'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, 2131363394, "field 'tv_unit'", TextView.class);
    target.tv_clean = Utils.findRequiredViewAsType(source, 2131363368, "field 'tv_clean'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, 2131362508, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.loView = Utils.findRequiredViewAsType(source, 2131362850, "field 'loView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JunkCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before its fields so the instance no longer references the activity.
    this.target = null;

    target.layout_clean_size = null;
    target.tvSize = null;
    target.tvUnit = null;
    target.toolbarView = null;
    target.junkScanLvListView = null;
    target.tv_junk_size = null;
    target.progress_bar = null;
    target.tv_path = null;
    target.tv_unit = null;
    target.tv_clean = null;
    target.lottieAnimationView = null;
    target.loView = null;
  }
}
