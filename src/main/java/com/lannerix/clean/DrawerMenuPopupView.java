/*
 * Builds a side-drawer popup holding a fixed four-entry menu in a RecyclerView. onCreate fills a
 * list of Triplets whose first value is an action id, second an icon resource and third a text
 * resource, then binds them through a quick adapter. Each tap is routed by id: 21 and 22 open the
 * store page or an email chooser, and 23 and 24 start other activities. All outgoing actions need
 * the popup's context to be an Activity.
 */
package com.lannerix.clean;

import common.config.app.info.AppConfig;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE002.Triplet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lannerix.R;
import com.lannerix.launcher.ActivityLauncher;
import com.lannerix.settings.SettingsListActivity;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuPopupView extends DrawerPopupView {
    public RecyclerView recyclerView;
    public BaseQuickAdapter<Triplet, BaseViewHolder> menuAdapter;

    public DrawerMenuPopupView(Activity activity) {
        super(activity);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.drawer_menu_popup_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        recyclerView = findViewById(R.id.recyclerView);

        // init rv
        List<Triplet> data = new ArrayList<>();
        // The first value must match a case in the click switch below; an id with no case is still
        // shown but does nothing on tap.
        data.add(new Triplet(21, R.mipmap.ic_menu_rate, R.string.drawer_rate));
        data.add(new Triplet(22, R.mipmap.ic_menu_feedback, R.string.drawer_feedback));
        data.add(new Triplet(23, R.mipmap.ic_menu_notification_access, R.string.drawer_notification_access));
        data.add(new Triplet(24, R.mipmap.ic_menu_setting, R.string.drawer_setting));
        menuAdapter = new BaseQuickAdapter<Triplet, BaseViewHolder>(R.layout.item_menu_icon, data) {
            @Override
            public void convert(BaseViewHolder holder, Triplet item) {
                ImageView ivIcon = holder.getView(R.id.ivIcon);
                TextView tvText = holder.getView(R.id.tvText);
                ivIcon.setImageResource(item.second);
                tvText.setText(item.third);
            }
        };
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Looks up the tapped entry by position and dispatches on its id; with no default
                // branch, unknown ids are ignored.
                switch (menuAdapter.getItem(position).first) {
                    case 21:
                        openMarket();
                        break;
                    case 22:
                        sendFeedback();
                        break;
                    case 23:
                        ActivityLauncher.start(getActivity());
                        break;
                    case 24:
                        SettingsListActivity.start(getActivity());
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(menuAdapter);
        // Fixes the list height at 52dp per entry, so the four entries give dp2px(208); adding
        // entries grows it accordingly.
        recyclerView.getLayoutParams().height = SizeUtils.dp2px(data.size() * 52);
    }

    /**
     * Casts the view's context; a context that is not an Activity would make this throw
     * ClassCastException.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits handlers to email apps, and EXTRA_EMAIL also fills
     * in the recipient; the chooser title comes from select_email_applications.
     */
    public final void sendFeedback() {
        String email = AppConfig.getFeedbackEmail();
        String mailto = "mailto:" + email;
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        getActivity().startActivity(Intent.createChooser(emailIntent, getActivity().getString(R.string.select_email_applications)));
    }

    public final void openMarket() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // Restricts the view intent to the Play Store app, so the URI built from AppConfig's
        // prefix plus app id is not opened by other handlers.
        marketIntent.setPackage("com.android.vending");
        marketIntent.setData(Uri.parse(AppConfig.getMarketUriPrefix() + AppConfig.getMarketAppId()));
        // If the store app is absent or the launch fails for any reason, the Throwable is
        // swallowed and a short toast is shown instead.
        try {
            getActivity().startActivity(marketIntent);
        } catch (Throwable ignore) {
            ToastUtils.showShort(R.string.market_not_supported);
        }
    }
}
