package com.lannerix.settings;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.NotifyHelper;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE006.NoticeSettings;
import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ItemInfo;
import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ItemListener;
import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ListItem;
import VALRERIO.CHAOSUJIASUORTE018.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.SwitchListManager;
import booster.app.core.util.AppSettings;
import booster.kit.support.shared.function.FunctionIds;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.lannerix.toolbar.ToolbarView;
import com.lannerix.web.ActivityLauncher;
import com.lannerix.web.BaseActivity;
import com.lorvono.R;

/**
 * The settings screen: a switch for each notification NoticeSettings keeps, then the privacy
 * policy and user agreement pages.
 */
public class SettingsListActivity extends BaseActivity {
    public static final int ID_PRIVACY_POLICY = 1;
    public static final int ID_USER_AGREEMENT = 2;

    public SwitchListManager switchListManager;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, SettingsListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_list;
    }

    public static int titleOf(int functionId) {
        switch (functionId) {
            case 1001:
                return R.string.settings_notify_cpu;
            case 1002:
                return R.string.settings_notify_boost;
            case 1003:
                return R.string.settings_notify_clean;
            case 1005:
                return R.string.settings_notify_network;
            case 1006:
                return R.string.settings_notify_battery;
            default:
                return R.string.settings_notify_menu;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        ToolbarView toolbarView = findViewById(R.id.toolbarView);
        toolbarView.setTitle(getString(R.string.settings_title));
        toolbarView.setOnBackClickListener(new ToolbarView.BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        switchListManager = new SwitchListManager(this, findViewById(R.id.rv_settings));
        switchListManager.addItem(ListItem.createSwitchItem(FunctionIds.MENU, getString(titleOf(FunctionIds.MENU)), null, null,
                NoticeSettings.isChecked(FunctionIds.MENU), NoticeSettings.isEnabled(FunctionIds.MENU)));
        for (int functionId : FunctionIds.ids) {
            switchListManager.addItem(ListItem.createSwitchItem(functionId, getString(titleOf(functionId)), null, null,
                    NoticeSettings.isChecked(functionId), NoticeSettings.isEnabled(functionId)));
        }
        // A separator row (view type 1) between the switches and the pages.
        switchListManager.addItem(new ListItem(1, null));
        switchListManager.addItem(ListItem.createItem(ID_PRIVACY_POLICY, getString(R.string.privacy_policy), null, null, true));
        switchListManager.addItem(ListItem.createItem(ID_USER_AGREEMENT, getString(R.string.user_agreement), null, null, true));
        switchListManager.setupList(new ItemListener() {
            @Override
            public void onItemClick(ItemInfo item, int position) {
                if (item.getId() == ID_PRIVACY_POLICY) {
                    ActivityLauncher.startPrivacy(SettingsListActivity.this);
                } else if (item.getId() == ID_USER_AGREEMENT) {
                    ActivityLauncher.start(SettingsListActivity.this, item.getTitle(), AppSettings.getUserAgreementUrl());
                }
            }

            @Override
            public void onSwitchChanged(ItemInfo item, int position, boolean isChecked, Switch switchView) {
                NoticeSettings.setChecked(item.getId(), isChecked);
                if (item.getId() == FunctionIds.MENU) {
                    if (isChecked) {
                        NotifyHelper.postMenuNotification(SettingsListActivity.this);
                    } else {
                        NotifyHelper.refreshMenu();
                    }
                }
            }
        });
    }
}
