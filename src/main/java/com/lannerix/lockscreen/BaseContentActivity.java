package com.lannerix.lockscreen;

import android.view.View;
import android.view.ViewGroup;

import com.lannerix.web.BaseActivity;
import com.lorvono.R;

/**
 * Base for screens shown over the lock screen: the subclass layout goes into a frame that holds a
 * back button, which shows only when the subclass has a toolbar.
 */
public abstract class BaseContentActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        View frame = getLayoutInflater().inflate(R.layout.activity_base_content, null);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) frame.findViewById(R.id.fl_base_content_activity_container), true);
        super.setContentView(frame);
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_base_content_activity_back).setVisibility(hasToolbar() ? View.VISIBLE : View.GONE);
        setupViews();
    }

    public abstract void setupViews();

    public boolean hasToolbar() {
        return true;
    }
}
