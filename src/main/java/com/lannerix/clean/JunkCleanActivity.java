/*
 * Runs the home screen. It builds one main action button and a two-column grid of function cards
 * from FunctionConfig. A circular gauge shows a random score, and the gauge's colour band also
 * restyles the big button. Each function's screen opens through one shared ActivityResultLauncher.
 * Junk cleaning (id 7) can first pass through a storage-permission request, whose callbacks may
 * scan, auto-clean or open the junk screen. Scan results, the limiter check in onResume and a
 * clean-finished bus event then restyle the button, the tip text or the score.
 */
package com.lannerix.clean;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE002.Trio;
import cleaner.data.junk.JunkType;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import com.booster.sdk.common.AttributionStore;
import com.booster.sdk.common.config.ConfigHub;
import booster.sdk.core.common.log.AppLogger;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007.MainThread;
import com.booster.sdk.common.view.decoration.GridSpacingItemDecoration;
import com.booster.sdk.event.CacheCleanEvent;
import com.booster.sdk.permission.PermissionState;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheSettings;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.StorageUsage;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.FunctionConfig;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.JunkScanner;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.JunkCategory;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanCallback;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PermissionRequester;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.SystemUtils;

import stats.core.Analytics;
import CHAOSUJIASUORTE003.RemoteConfigManager;

import limiter.core.RequestLimiter;

import ui.ShareAppActivity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.R;
import com.lannerix.web.BaseActivity;
import com.lorvono.widget2.FullWidgetProvider;
import com.lorvono.widget2.WidgetUpdateService;
import com.lorvono.widget2.WidgetWorker;
import com.lorvono.widget2.WidgetPickerActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home activity. The layout comes from getLayoutId, and the base class calls initViews and
 * loadData; the view fields below are used without any findViewById here.
 */
public class JunkCleanActivity extends BaseActivity {
    public static final String TAG = JunkCleanActivity.class.getSimpleName();
    /**
     * Holds only the grid cards, meaning every configured function id after the first one; the
     * first id drives the big button instead.
     */
    public BaseQuickAdapter<Trio, BaseViewHolder> functionAdapter;

    public ImageView ivLeft, ivRight;
    public CircleProgressView2 cleanProgress;
    public TextView tvProgress, tvProgressSymbol;
    public RecyclerView rvFunction, rvTools;
    public Button btnOneKeyClean;
    public TextView tv_kedu_btn, tvJunkSize, tvBigCleanButton;
    public ConstraintLayout cl_btn_layout, cl_kedu_layout;
    public ImageView ivBigCleanButton, iv_kedu_zhongxin;
    public FrameLayout flAdContainer;


    /**
     * Set to the first configured function id by initFunctionList; it stays -1 when the list is
     * empty, and refreshButtonState then checks the limiter with an empty key.
     */
    public int functionType = -1;
    public boolean permissionPending = false;
    /**
     * Registered in initFunctionList; every launch in this class goes through it, so its callback
     * (the widget prompt) runs after any of those screens returns.
     */
    public ActivityResultLauncher<Intent> resultLauncher;


    /**
     * Asks the launcher to pin FullWidgetProvider. It does nothing but log on API levels below 26,
     * or when the launcher reports that pinning is unsupported.
     */
    public final void requestPinWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(this.getActivity(), FullWidgetProvider.class);

            Bundle args = new Bundle();
            args.putString("ggg", "ggg");
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                // The PendingIntent is the success callback: the system broadcasts it to
                // FullWidgetProvider once the user places the widget.
                Intent intent = new Intent(this.getActivity(), FullWidgetProvider.class);
                PendingIntent pendingIntenttt;
                // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                // used there; older versions get a one-shot broadcast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntenttt = PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntenttt = PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_ONE_SHOT);
                }
                appWidgetManager.requestPinAppWidget(myProvider, args, pendingIntenttt);
            } else {
                AppLogger.logDebug(TAG, "doAddWidget()==>isRequestPinAppWidgetSupported=false");
            }
        } else {
            AppLogger.logDebug(TAG, "doAddWidget()==>Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
        }
    }

    /**
     * Maps a function id to its screen. Ids 1, 2, 4, 5 and 6 open CleanActivity with types 2, 3,
     * 5, 6 and 7 (for example, 4 gives type 5). Id 3 opens ShareAppActivity, id 7 opens the junk
     * screen, and any other id is ignored.
     */
    public final void handleFunctionClick(int functionId) {
        switch (functionId) {
            default:
                break;
            case 7:
                // When the limiter refuses the "Request_permission_clean" key, the permission flow
                // runs with performCleanup set, and its callbacks open the junk screen whether the
                // user grants or denies.
                if (!RequestLimiter.isAllowed(2, "Request_permission_clean")) {
                    requestStoragePermission(false, true);
                    return;
                }
                Analytics.logBaseEvent(getActivity(), "JunkClean");
                Intent junkIntent = new Intent(getActivity(), com.lorvono.junk.JunkCleanActivity.class);
                junkIntent.putExtra("JunkType", JunkCategory.HOME_JUNK.getCode());
                resultLauncher.launch(junkIntent);

                break;
            case 4:
                Analytics.logBaseEvent(getActivity(), "BatterSaver");
                resultLauncher.launch(CleanActivity.createIntent(this.getActivity(), 5, CleanActivity.ShowType.NORMAL));
                break;
            case 5:
                resultLauncher.launch(CleanActivity.createIntent(this.getActivity(), 6, CleanActivity.ShowType.NORMAL));
                break;
            case 6:
                resultLauncher.launch(CleanActivity.createIntent(this.getActivity(), 7, CleanActivity.ShowType.NORMAL));
                break;
            case 3:
                // Returns false while it requests location permission; the launch then happens in
                // onRequestPermissionsResult for request code 138.
                if (ensureNetworkPermission(this)) {
                    Analytics.logBaseEvent(getActivity(), "NetWorkQuality");
                    resultLauncher.launch(new Intent(getActivity(), ShareAppActivity.class));
                }
                break;
            case 2:
                Analytics.logBaseEvent(getActivity(), "CPUCooler");
                resultLauncher.launch(CleanActivity.createIntent(this.getActivity(), 3, CleanActivity.ShowType.NORMAL));
                break;
            case 1:
                Analytics.logBaseEvent(getActivity(), "PhoneBoost");
                resultLauncher.launch(CleanActivity.createIntent(this.getActivity(), 2, CleanActivity.ShowType.NORMAL));
                break;
        }
    }


    /**
     * Returns the array that loadData stores: index 0 is saved as used storage and index 1 as
     * total storage.
     */
    public final long[] queryStorageSizes() {
        return StorageUsage.getStorageUsage(this.getActivity());
    }

    /**
     * nextInt(11) gives 0..10, so the result is 86..96, always above the isHighProgress threshold
     * of 85.
     */
    public final int randomHighProgress() {
        return new Random().nextInt(11) + 86;
    }

    /**
     * nextInt(46) gives 0..45, so the result is 5..50, which falls entirely in the green band of
     * updateProgressView.
     */
    public final int randomLowProgress() {
        return new Random().nextInt(46) + 5;
    }

    /**
     * Shows a new score of 5..50 and persists it as the last score, so the next call reads it back
     * through AttributionStore.getLastScore.
     */
    public final void updateCleanProgress() {
        if (!isHighProgress(AttributionStore.getLastScore())) {
            randomHighProgress();
        }

        int newProgress = randomLowProgress();

        updateProgressView(newProgress);
        AttributionStore.saveLastScore(newProgress);
    }

    /**
     * Scores of 86 and up count as high, the same boundary updateProgressView uses for its red
     * band.
     */
    public final boolean isHighProgress(int progress) {
        return progress > 85;
    }


    public final void startProgressAnimation() {
        updateCleanProgress();
    }

    /**
     * Labels and wires the main button for the first configured function. Ids 1, 2, 3, 4 and 7 get
     * a name; any other id leaves the label empty but still routes clicks through
     * handleFunctionClick.
     */
    public final void setupFunctionButton(int functionId) {
        String funcName = "";
        if (functionId == 1) {
            funcName = getString(R.string.str_phone_boost);
        }
        if (functionId == 2) {
            funcName = getString(R.string.str_cpucooler);
        }
        if (functionId == 4) {
            funcName = getString(R.string.str_battery_saver);
        }
        if (functionId == 7) {
            funcName = getString(R.string.str_file_manager);
        }
        if (functionId == 3) {
            funcName = getString(R.string.str_wifi_booster);
        }


        // Only one of the two button layouts is visible, as chosen in initViews, so only that
        // layout's views are configured.
        if (FunctionConfig.INSTANCE.isKedu()) {
            tv_kedu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleFunctionClick(functionId);
                }
            });
            // Math.random() is in [0, 1), so the rotation falls in [150, 180) degrees;
            // refreshButtonState later sets it to 10.
            iv_kedu_zhongxin.setRotation((float) (150 + Math.random() * 30));
            tv_kedu_btn.setText(funcName);
            tv_kedu_btn.setTextColor(getResources().getColor(R.color.white));
        } else {

            ivBigCleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleFunctionClick(functionId);
                }
            });
            ivBigCleanButton.setImageResource(R.mipmap.ic_big_button_bg_default);

            tvBigCleanButton.setText(funcName);
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.white));

        }


        // Only id 2 shows a fixed description here. For other ids the tip stays hidden until
        // scanJunk's result or refreshButtonState changes it.
        if (functionId == 2) {
            tvJunkSize.setVisibility(View.VISIBLE);
            tvJunkSize.setText(getString(R.string.str_cpucooler_desc));
            tvJunkSize.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvJunkSize.setVisibility(View.GONE);

            if (functionId == 7) {

                // Arguments (true, false): a grant starts scanJunk, which fills tvJunkSize with
                // the junk total; a denial neither scans nor opens the junk screen.
                requestStoragePermission(true, false);
            }
        }
    }


    public final void initFunctionList() {
        // 定义一个ActivityResultLauncher来处理结果 (before the function button, whose permission
        // callback may launch a screen at once)
        resultLauncher =
                registerForActivityResult(new StartActivityForResult(),
                        result -> {
                            // Runs for every returned screen. Because the flag is stored as true
                            // right after the first pin request, later returns skip it for as long
                            // as the store reports it as shown.
                            if (RemoteConfigManager.getInstance().isShowWidgetEnabled()) {
                                if (!AttributionStore.isPermissionPromptShown()) {
                                    requestPinWidget();
                                    AttributionStore.setPermissionPromptShown(true);
                                }
                            }
                        });
        List<Trio> functionData = new ArrayList<>();

        List<Integer> funcList = FunctionConfig.INSTANCE.getFunctionIds();

        // Index 0 becomes the main button. Later ids become cards, and only 1, 2, 3, 4 and 7 are
        // recognised, so 5 and 6 never appear in the grid. Duplicate ids give duplicate cards.
        for (int i = 0; i < funcList.size(); i++) {
            int functionId = funcList.get(i);

            if (i == 0) {
                functionType = functionId;
                setupFunctionButton(functionId);
            } else if (functionId == 1) {
                functionData.add(new Trio(1, R.mipmap.card_icon_kedu_speed, R.string.str_phone_boost));
            } else if (functionId == 2) {
                functionData.add(new Trio(2, R.mipmap.card_icon_kedu_cpu, R.string.str_cpucooler));
            } else if (functionId == 3) {
                functionData.add(new Trio(3, R.mipmap.card_icon_kedu_net, R.string.str_wifi_booster));
            } else if (functionId == 4) {
                functionData.add(new Trio(4, R.mipmap.card_icon_kedu_battery, R.string.str_battery_saver));
            } else if (functionId == 7) {
                functionData.add(new Trio(7, R.mipmap.card_icon_kedu_file, R.string.str_file_manager));

            }
        }

        int layoutId = R.layout.item_home_function_icon;

        // Text position 1 switches the card to the list-style item layout; any other value keeps
        // the icon layout.
        if (FunctionConfig.INSTANCE.getTextPosition() == 1) {
            layoutId = R.layout.item_home_kedu_list;
        }


        functionAdapter = new BaseQuickAdapter<Trio, BaseViewHolder>(
                layoutId, functionData) {
            @Override
            public void convert(BaseViewHolder helper, Trio item) {
                ImageView iv_kedu_icon_bg = helper.getView(R.id.iv_kedu_icon_bg);
                ImageView ivFunctionIcon = helper.getView(R.id.iv_function_icon);
                TextView tvFunctionName = helper.getView(R.id.tv_function_name);
                ivFunctionIcon.setImageResource(item.second);
                tvFunctionName.setText(item.third);
            }
        };


        functionAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter,
                                            View view, int i) {
                        // The position comes from the adapter, so getItem returns the Trio built
                        // above for that card.
                        Trio trio =
                                (Trio) functionAdapter.getItem(i);
                        handleFunctionClick(trio.first);
                    }
                });

        // Two columns, with 17 dp of spacing applied horizontally and vertically by
        // GridSpacingItemDecoration.
        rvFunction.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvFunction.addItemDecoration(
                new GridSpacingItemDecoration(
                        2, SizeUtils.dp2px(17.0F),
                        SizeUtils.dp2px(17.0F)));
        rvFunction.setAdapter(functionAdapter);
    }

    /**
     * Checks at most 30 running services and matches by substring on the full class name. An empty
     * list returns false, and the first match ends the loop.
     */
    public boolean isServiceRunning(Context context, String str) {
        boolean isRunning = false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList =
                activityManager.getRunningServices(30);

        if (serviceList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().contains(str)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Once ConfigHub reports ready, it waits 500 ms on the main thread and then preloads an
        // interstitial video only if none is ready yet.
        ConfigHub.getInstance().whenReady(
                new Observer<String>() {
                    @Override
                    public void onChanged(String data) {
                        MainThread.postDelayed(500L, new Runnable() {
                            @Override
                            public void run() {
                                if (!AdManager.isVideoReady()) {
                                    AdManager.preloadInterVideo2(JunkCleanActivity.this.getActivity());
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The sizes are queried via runAsync and saved in the then step; the order of the two save
        // calls matches the array layout of queryStorageSizes.
        MainThread.getSharedInstance().runAsync(this::queryStorageSizes).then(sizes -> {
            CacheSettings.saveUseStorageSize(sizes[0]);
            CacheSettings.saveTotalStorageSize(sizes[1]);
        });
    }

    /**
     * Logs the event and then routes through the same id-7 path as a card tap, including the
     * limiter check and the permission fallback.
     */
    public final void startJunkCleanAction() {
        Analytics.logBaseEvent(JunkCleanActivity.this, "JunkClean");
        handleFunctionClick(7);
    }

    /**
     * After a clean the gauge moves to 86..96 and that value becomes the stored last score.
     */
    public final void resetProgressAfterClean() {
        int lastScore = AttributionStore.getLastScore();
        int newProgress = randomHighProgress();
        updateProgressView(newProgress);
        AttributionStore.saveLastScore(newProgress);
    }

    /**
     * permissionHandled is cleared here and set true in each callback, so it reads false only
     * while a request is in progress. On Android 11 and above, all-files access is requested along
     * with read and write storage.
     */
    public final void requestStoragePermission(boolean scanImmediately, boolean performCleanup) {
        PermissionState.permissionHandled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PermissionRequester.INSTANCE.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    PermissionState.permissionHandled = true;
                    // 首次授权后自动执行清理
                    if (!AttributionStore.isAutoClearDone() && RemoteConfigManager.getInstance().isAutoClearInFirstLaunch()) {
                        AttributionStore.setAutoClearDone(true);
                        startJunkCleanAction();
                    }
                    RequestLimiter.markRequested("Request_permission_clean");// 标记已请求
                    // A scan follows only a grant; the denied path below skips it.
                    if (scanImmediately) {
                        scanJunk(); // 权限通过后开始扫描
                    }
                    // When the caller came from a refused limiter check, the junk screen opens
                    // after the grant, just as it does after a denial.
                    if (performCleanup) {
                        Analytics.logBaseEvent(getActivity(), "JunkClean");
                        Intent junkIntent = new Intent(getActivity(), com.lorvono.junk.JunkCleanActivity.class);
                        junkIntent.putExtra("JunkType", JunkCategory.HOME_JUNK.getCode());
                        resultLauncher.launch(junkIntent);
                    }
                }

                @Override
                public void onDenied() {
                    PermissionState.permissionHandled = true;
                    RequestLimiter.markRequested("Request_permission_clean");// 标记已请求

                    if (performCleanup) {
                        Analytics.logBaseEvent(getActivity(), "JunkClean");
                        Intent junkIntent = new Intent(getActivity(), com.lorvono.junk.JunkCleanActivity.class);
                        junkIntent.putExtra("JunkType", JunkCategory.HOME_JUNK.getCode());
                        resultLauncher.launch(junkIntent);
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.MANAGE_EXTERNAL_STORAGE");
        } else {
            // Below Android 11 the same callbacks run, but without the all-files access
            // permission.
            PermissionRequester.INSTANCE.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    PermissionState.permissionHandled = true;
                    // 首次授权后自动执行清理
                    if (!AttributionStore.isAutoClearDone() && RemoteConfigManager.getInstance().isAutoClearInFirstLaunch()) {
                        AttributionStore.setAutoClearDone(true);
                        startJunkCleanAction();
                    }
                    RequestLimiter.markRequested("Request_permission_clean");// 标记已请求
                    if (scanImmediately) {
                        scanJunk(); // 权限通过后开始扫描
                    }
                    if (performCleanup) {
                        Analytics.logBaseEvent(getActivity(), "JunkClean");
                        Intent junkIntent = new Intent(getActivity(), com.lorvono.junk.JunkCleanActivity.class);
                        junkIntent.putExtra("JunkType", JunkCategory.HOME_JUNK.getCode());
                        resultLauncher.launch(junkIntent);
                    }
                }

                @Override
                public void onDenied() {
                    PermissionState.permissionHandled = true;
                    RequestLimiter.markRequested("Request_permission_clean");// 标记已请求

                    if (performCleanup) {
                        Analytics.logBaseEvent(getActivity(), "JunkClean");
                        Intent junkIntent = new Intent(getActivity(), com.lorvono.junk.JunkCleanActivity.class);
                        junkIntent.putExtra("JunkType", JunkCategory.HOME_JUNK.getCode());
                        resultLauncher.launch(junkIntent);
                    }
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true without checking.
     */
    public boolean ensureNetworkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SystemUtils.hasLocationPermission(context)) {
            requestPermissions(SystemUtils.LOCATION_PERMISSIONS, 138);
            return false;
        }
        return true;
    }


    /**
     * Starts a junk scan. Only the finish callback updates the UI: it styles the big button by
     * total size and shows the formatted total in the tip text.
     */
    public final void scanJunk() {

        AppLogger.logInfo("hylog=", "scanJunk");
        JunkScanner.INSTANCE.startScan(new ScanCallback() {
            @Override
            public void onUpdate() {
            }

            @Override
            public void onScanFinished(long totalSize, HashMap<JunkType, List<?>> configMap) {

                if (!FunctionConfig.INSTANCE.isKedu()) {
                    // 1024 * 1024 * 1024 equals 1,073,741,824 and still fits in an int. Totals of
                    // 1 GiB or more keep the default background with white text, and smaller
                    // totals switch to the safe background with black text.
                    if (totalSize >= 1024 * 1024 * 1024) {
                        ivBigCleanButton.setImageResource(R.mipmap.ic_big_button_bg_default);
                        tvBigCleanButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ivBigCleanButton.setImageResource(R.mipmap.ic_big_button_bg_safe);
                        tvBigCleanButton.setTextColor(getResources().getColor(R.color.black));
                    }
                }


                // The two parts are joined with no separator, for example a value part and a unit
                // part giving one size string, which is then placed into the tip template.
                String[] sizeParts = SystemUtils.formatSizeParts(totalSize, 1);
                AppLogger.logInfo("CleanSDK", "onScanFinish:junkSize:" + sizeParts[0] + sizeParts[1]);

                String junkSize = sizeParts[0] + sizeParts[1];
                String description = String.format(getString(R.string.str_junk_found_tips), junkSize);
                // The tip string is formatted as HTML, so markup in the resource is rendered
                // rather than shown as text.
                tvJunkSize.setText(Html.fromHtml(description));
                tvJunkSize.setVisibility(View.VISIBLE);

                // 停止动画
                ivBigCleanButton.clearAnimation();
                // 恢复屏幕常亮设置
                SystemUtils.setKeepScreenOn(false, JunkCleanActivity.this);
            }

            @Override
            public void onFileFound(String path, long size) {

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 138 pairs with the location request in ensureNetworkPermission.
        if (requestCode == 138) {
            Analytics.logBaseEvent(getActivity(), "NetWorkQuality");
            resultLauncher.launch(new Intent(getActivity(), ShareAppActivity.class));
        }
    }

    /**
     * The raw score is shown as text, and a copy clamped to 5..95 picks the colour bands. For
     * example, 96 displays as "96" but is clamped to 95, which gives red text and the danger
     * button.
     */
    public final void updateProgressView(int newProgress) {
        cleanProgress.setProgress(newProgress);
        tvProgress.setText(String.valueOf(newProgress));

        int clampedProgress = newProgress;
        if (clampedProgress >= 95) {
            clampedProgress = 95;
        }
        if (clampedProgress <= 5) {
            clampedProgress = 5;
        }

        int progressColor;
        // Bands: 55 and below is green with the default button, 56..85 is orange with the safe
        // button, and above 85 is red with the danger button.
        if (clampedProgress <= 55) {
            progressColor = getResources().getColor(R.color.green);
        } else if (clampedProgress <= 85) {
            progressColor = getResources().getColor(R.color.orange);
        } else {
            progressColor = getResources().getColor(R.color.progress_red);
        }
        tvProgress.setTextColor(progressColor);
        tvProgressSymbol.setTextColor(progressColor);

        if (clampedProgress <= 55) {
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.white));
            ivBigCleanButton.setImageResource(R.mipmap.ic_big_button_bg_default);
        } else if (clampedProgress <= 85) {
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.black));
            ivBigCleanButton.setImageResource(R.mipmap.ic_big_button_bg_safe);
        } else {
            tvBigCleanButton.setTextColor(getResources().getColor(R.color.red2));
            ivBigCleanButton.setImageResource(R.mipmap.ic_big_button_bg_danger);
        }
    }

    /**
     * Each function type has its own limiter key: 4 Battery, 2 CoolDown, 7 JunkClean, 1 Speed, 3
     * SpeedTest, and anything else the empty key. When the limiter allows it, the main button
     * takes the danger styling.
     */
    public final void refreshButtonState() {
        if (RequestLimiter.isAllowed(2, functionType == 4 ? "Battery" : functionType == 2 ? "CoolDown" : functionType == 7 ? "JunkClean"
                : functionType == 1 ? "Speed" : functionType == 3 ? "SpeedTest" : "")) {
            if (FunctionConfig.INSTANCE.isKedu()) {
                iv_kedu_zhongxin.setRotation(10.0F);
                tv_kedu_btn.setTextColor(getResources().getColor(R.color.red2));

            } else {
                ivBigCleanButton.setImageResource(R.mipmap.ic_big_button_bg_danger);
                tvBigCleanButton.setTextColor(getResources().getColor(R.color.red2));
                ivBigCleanButton.clearAnimation();
            }
            // For the CPU function the tip switches to a suggestion; for the others it becomes
            // invisible but still keeps its space.
            if (functionType == 2) {
                tvJunkSize.setText(getString(R.string.suggest_clean));
                tvJunkSize.setTextColor(getResources().getColor(R.color.black2));
            } else {
                tvJunkSize.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        super.initViews();


        // The configuration must load before isKedu and the function list are read, both here and
        // in initFunctionList.
        FunctionConfig.INSTANCE.loadConfig(this);
        if (FunctionConfig.INSTANCE.isKedu()) {
            cl_kedu_layout.setVisibility(View.VISIBLE);
            cl_btn_layout.setVisibility(View.GONE);
        } else {
            cl_kedu_layout.setVisibility(View.GONE);
            cl_btn_layout.setVisibility(View.VISIBLE);
        }

        ivLeft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new XPopup.Builder(getActivity())
                                .dismissOnBackPressed(true)
                                .dismissOnTouchOutside(true)
                                .asCustom(
                                        new DrawerMenuPopupView(getActivity()))
                                .show();
                    }
                });

        ivRight.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), WidgetPickerActivity.class);
                        startActivity(intent);
                    }
                });

        btnOneKeyClean.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startJunkCleanAction();
                    }
                });


        // The gauge is set before initFunctionList, so a permission grant that triggers a scan
        // restyles the button after the score-based styling.
        startProgressAnimation();
        initFunctionList();

        if (RemoteConfigManager.getInstance().isShowWidgetEnabled()) {
            if (!isServiceRunning(this.getActivity(), WidgetUpdateService.class.getSimpleName())) {
                Intent intent = new Intent(this.getActivity(), WidgetUpdateService.class);
                // From Android 12 a one-off WidgetWorker is queued after 30 s, tagged
                // "BACKUP_WORKER_TAG". Android 8 to 11 start the service in the foreground, and
                // older versions start it plainly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                    OneTimeWorkRequest widgetWork =
                            new OneTimeWorkRequest.Builder(WidgetWorker.class)
                                    .setInitialDelay(30L, TimeUnit.SECONDS)
                                    .addTag("BACKUP_WORKER_TAG")
                                    .build();
                    WorkManager.getInstance(this.getActivity()).enqueue(widgetWork);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to the screen, so the limiter state is checked again after a
        // function screen closes.
        refreshButtonState();


    }

    // 使用 onCacheCleanFinishEvent 更新 UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheCleanFinishEvent(CacheCleanEvent event) {
        // Delivered on the main thread because of ThreadMode.MAIN, so the gauge views can be
        // updated directly.
        resetProgressAfterClean();
    }
}
