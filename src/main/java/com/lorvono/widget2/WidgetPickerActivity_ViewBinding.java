package com.lorvono.widget2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannerix.toolbar.ToolbarView;
import com.sydevik.oc.lib_pops.R;

/**
 * Binds the eight views WidgetPickerActivity declares with @BindView.
 */
public class WidgetPickerActivity_ViewBinding implements Unbinder {
    public WidgetPickerActivity target;

    public WidgetPickerActivity_ViewBinding(WidgetPickerActivity target, View source) {
        this.target = target;

        target.layoutWidgetFull = Utils.findRequiredViewAsType(source, R.id.layoutWidgetFull, "field 'layoutWidgetFull'", LinearLayout.class);
        target.llWidgetStorage = Utils.findRequiredViewAsType(source, R.id.llWidgetStorage, "field 'llWidgetStorage'", LinearLayout.class);
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbarView, "field 'toolbarView'", ToolbarView.class);
        target.llWidgetBattery = Utils.findRequiredViewAsType(source, R.id.llWidgetBattery, "field 'llWidgetBattery'", LinearLayout.class);
        target.tvButtonCourse = Utils.findRequiredViewAsType(source, R.id.tvButtonCourse, "field 'tvButtonCourse'", TextView.class);
        target.btnAddWidgetFull = Utils.findRequiredViewAsType(source, R.id.btnAddWidgetFull, "field 'btnAddWidgetFull'", Button.class);
        target.btnAddWidgetStorage = Utils.findRequiredViewAsType(source, R.id.btnAddWidgetStorage, "field 'btnAddWidgetStorage'", Button.class);
        target.btnAddWidgetBattery = Utils.findRequiredViewAsType(source, R.id.btnAddWidgetBattery, "field 'btnAddWidgetBattery'", Button.class);
    }

    @Override
    public void unbind() {
        WidgetPickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutWidgetFull = null;
        target.llWidgetStorage = null;
        target.toolbarView = null;
        target.llWidgetBattery = null;
        target.tvButtonCourse = null;
        target.btnAddWidgetFull = null;
        target.btnAddWidgetStorage = null;
        target.btnAddWidgetBattery = null;
    }
}
