/*
 * Binds the views of a JunkCleanActivity layout to that activity's public fields and clears them
 * again. The constructor looks up each id under source and stores the cast view on target. unbind
 * nulls the same twelve fields, so it must follow construction and may run only once.
 */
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
import com.lorvono.R;

public final class JunkCleanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  public JunkCleanActivity target;

  public JunkCleanActivity_ViewBinding(JunkCleanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.layout_clean_size = Utils.findRequiredViewAsType(source, R.id.layout_clean_size, "field 'layout_clean_size'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.junkScanLvListView = Utils.findRequiredViewAsType(source, R.id.junk_scan_list, "field 'junkScanLvListView'", ListView.class);
    target.tv_junk_size = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'tv_junk_size'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress_bar'", ProgressBar.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.text_path, "field 'tv_path'", TextView.class);
    // tvUnit and tv_unit are separate fields bound to different ids, tv_unit and text_unitText.
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.text_unitText, "field 'tv_unit'", TextView.class);
    target.tv_clean = Utils.findRequiredViewAsType(source, R.id.btn_clean, "field 'tv_clean'", TextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_layer_name, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.loView = Utils.findRequiredViewAsType(source, R.id.lo_view, "field 'loView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JunkCleanActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's layout be released once unbound.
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
