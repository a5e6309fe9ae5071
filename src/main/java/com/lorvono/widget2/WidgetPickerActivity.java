/*
 * Screen that previews three home-screen widgets, full, storage and battery, and asks the launcher
 * to pin whichever one the user picks. initViews sets up the toolbar and fills each preview
 * through updateTimeView, updateStorageView and updateBatteryView. It then wires each add button
 * to pinWidget with its provider class and builds a two-part text whose second part opens
 * SettingsListActivity. The @BindView fields must be bound before initViews runs, since it uses
 * them directly. The storage preview reads sizes cached in CacheSettings by
 * WidgetUpdateService.refreshWidgets, while battery and time are read live.
 */
package com.lorvono.widget2;

import booster.sdk.core.common.log.AppLogger;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheSettings;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.StorageUsage;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008.ProgressWidgetProvider;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008.BatteryWidgetProvider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lannerix.web.BaseActivity;
import com.lannerix.settings.SettingsListActivity;
import com.lannerix.toolbar.ToolbarView;
import com.sydevik.oc.lib_pops.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WidgetPickerActivity extends BaseActivity {

    public static final String TAG = WidgetPickerActivity.class.getSimpleName();

    @BindView(R.id.layoutWidgetFull)
    public LinearLayout layoutWidgetFull;
    @BindView(R.id.llWidgetStorage)
    public LinearLayout llWidgetStorage;

    @BindView(R.id.toolbarView)
    public ToolbarView toolbarView;

    @BindView(R.id.llWidgetBattery)
    public LinearLayout llWidgetBattery;
    @BindView(R.id.tvButtonCourse)
    public TextView tvButtonCourse;

    /**
     * Each add button requests pinning of one provider; see initViews.
     */
    @BindView(R.id.btnAddWidgetFull)
    public Button btnAddWidgetFull;
    @BindView(R.id.btnAddWidgetStorage)
    public Button btnAddWidgetStorage;
    @BindView(R.id.btnAddWidgetBattery)
    public Button btnAddWidgetBattery;

    public final void pinWidget(Class<?> pinedView) {
        // requestPinAppWidget exists only from Android 8.0, so older versions only log and show a
        // toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = (AppWidgetManager) getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(getActivity(), pinedView);
            Bundle bundle = new Bundle();
            bundle.putString("ggg", "ggg");
            // Even on Android 8 and above the launcher may not support pinning; that case is
            // reported with a toast and no request is made.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                //用于在成功请求应用小部件时接收广播的 PendingIntent
                Intent pinnedWidgetCallbackIntent = new Intent(getActivity(), pinedView);
                // Explicit broadcast to the chosen provider class, which the launcher sends once
                // the widget is placed; FLAG_IMMUTABLE meets the Android 12 rule that every
                // PendingIntent declares its mutability.
                PendingIntent successCallback = PendingIntent.getBroadcast(getActivity(), 0, pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                // The toast below follows the call directly, so it appears as soon as the request
                // is sent, before the user confirms or declines.
                appWidgetManager.requestPinAppWidget(myProvider, bundle, successCallback);
                ToastUtils.showShort("已请求添加");
            } else {
                AppLogger.log(TAG, "doAddWidget()==>isRequestPinAppWidgetSupported=false");
                ToastUtils.showShort("权限未开");
            }
        } else {
            AppLogger.log(TAG, "doAddWidget()==>Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
            ToastUtils.showShort("小于Android8.0");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        toolbarView.setTitle(getResources().getString(R.string.add_widget_title));
        //设置点击监听
        toolbarView.setOnBackClickListener(new ToolbarView.BackClickListener() {
            @Override
            public void onBackClick() {
                // The toolbar's back action closes the screen.
                finish();
            }
        });

        // Each preview is filled here from the values available at this moment.
        updateTimeView();
        updateStorageView();
        updateBatteryView();

        btnAddWidgetFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button passes a different provider class, which becomes both the pinned
                // component and the target of the success broadcast.
                pinWidget(FullWidgetProvider.class);
            }
        });

        btnAddWidgetStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinWidget(ProgressWidgetProvider.class);
            }
        });

        btnAddWidgetBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinWidget(BatteryWidgetProvider.class);
            }
        });

        // First part of the course text is black and plain, the second is grey and clickable,
        // opening the settings screen.
        int blackColor = ResourcesCompat.getColor(getResources(), R.color.widget_text_black, getTheme());
        int greyColor = ResourcesCompat.getColor(getResources(), R.color.color_gray, getTheme());
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(blackColor);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(greyColor);
        // updateDrawState below skips the default link styling, so no underline is drawn and the
        // grey ForegroundColorSpan sets the colour.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), SettingsListActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // textButtonCourseEnd holds the leading tips text and textButtonCourseStart the trailing
        // link text, joined in that order.
        String textButtonCourseEnd = getString(R.string.add_widget_course_tips);
        String textButtonCourseStart = getString(R.string.add_widget_course_link);
        String textButtonCourse = textButtonCourseEnd + textButtonCourseStart;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // append returns the same builder, so the span lands on it; with a 10-character tips text
        // and a 4-character link, black covers 0 to 10, while grey and the click span cover 10 to
        // 14.
        spannableStringBuilder.append(textButtonCourse).setSpan(colorSpan1, 0, textButtonCourseEnd.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, textButtonCourseEnd.length(), textButtonCourse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan, textButtonCourseEnd.length(), textButtonCourse.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvButtonCourse.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvButtonCourse.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that holds every id looked up in this class.
        return R.layout.activity_add_widget;
    }

    public final void updateBatteryView() {
        // txtStorage here shows the battery percentage, and progressBarStorage is the battery
        // preview's bar.
        TextView txtStorage = findViewById(R.id.batteryPercent);
        TextView txtStatus = findViewById(R.id.batteryStatus);
        ProgressBar progressBarStorage = findViewById(R.id.progressBar);
        View btnBattery = findViewById(R.id.rootFrameLayout);
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        int percentBattery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        txtStorage.setText(String.valueOf(percentBattery) + "%");
        // A reading of 20 picks the charge prompt and 21 the normal one, the same cutoff
        // WidgetUpdateService uses for the live battery widget.
        if (percentBattery <= 20) {
            txtStatus.setText(getString(R.string.battery_prompt_got_to_charge));
        } else {
            txtStatus.setText(getString(R.string.battery_prompt_normal));
        }
        progressBarStorage.setProgress(percentBattery);
    }

    public final void updateTimeView() {
        TextView txtTime = (TextView) findViewById(R.id.tv_widget_time);
        TextView txtDate = (TextView) findViewById(R.id.tv_widget_date);
        ProgressBar progressBarStorage = (ProgressBar) findViewById(R.id.progressBar4);
        ProgressBar progressBarMemory = (ProgressBar) findViewById(R.id.progressBar3);
        ProgressBar progressBarBattery = (ProgressBar) findViewById(R.id.progressBar2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Same 09:05-style clock as the widgets, but the date uses "MMM d, yyyy" in the device
        // locale rather than the widgets' resource pattern in English.
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        String dateString = TimeUtils.date2String(calendar.getTime(), format);
        txtTime.setText(timeString);
        txtDate.setText(dateString);
        // Fixed sample values, not readings; the live widget fills its bars from
        // FullWidgetProvider's percentage helpers.
        progressBarStorage.setProgress(20);
        progressBarMemory.setProgress(50);
        progressBarBattery.setProgress(80);
    }

    public final void updateStorageView() {
        TextView txtStorage = findViewById(R.id.memoryStatus);
        ProgressBar progressBarStorage = findViewById(R.id.progressBarStorage);
        View btnStorage = findViewById(R.id.rootRelativeLayout);
        // Both sizes come from CacheSettings, saved by WidgetUpdateService.refreshWidgets after
        // its background storage read, so the preview shows the last cached values.
        String subtitle = StorageUsage.formatUsage(getActivity(),
                CacheSettings.getUseStorageSize(),
                CacheSettings.getTotalStorageSize());
        // The product is taken in long, converted to float, then truncated: 30 used of 128 total
        // gives 3000 / 128 = 23.4, shown as 23.
        int value = (int) (((float) (CacheSettings.getUseStorageSize() * 100L)) / CacheSettings.getTotalStorageSize());
        txtStorage.setText(subtitle);
        progressBarStorage.setProgress(value);
    }
}
