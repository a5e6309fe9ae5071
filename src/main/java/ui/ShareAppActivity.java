package ui;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheEvent;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheSettings;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheTypeJsonAdapter;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AttackType;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CheckResult;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ScanListener;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.ScanReport;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.WifiAttackScanner;
import stats.core.Analytics;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.gson.GsonBuilder;
import com.lannerix.web.BaseActivity;
import com.lorvono.result.WifiResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The network screen: it plays its animation and shows an ad while the Wi-Fi check runs, keeps the
 * check's results in CacheSettings and opens the result page. A check that cannot run (no Wi-Fi,
 * or the check's key is refused) ends the screen with a message.
 */
public class ShareAppActivity extends BaseActivity {

    public LottieAnimationView lottieAnimationView;
    public FrameLayout flAdContainer;
    public WifiAttackScanner scanner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    public void initViews() {
        super.initViews();
        lottieAnimationView.setAnimation("main_clean_lottie/wifianquan.json");
        // The animation runs for as long as the check does.
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.playAnimation();

        AdManager.showNativeAd2(this, flAdContainer, AdManager.adWidth, AdManager.adHeight * 2, null);

        scanner = new WifiAttackScanner.Builder(getApplicationContext()).build();
        scanner.startCheck(new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int scanned, int total, CheckResult result) {
            }

            @Override
            public void onError(int code) {
                // 6: Wi-Fi is not connected; any other code: the check could not run.
                Toast.makeText(ShareAppActivity.this, code == 6 ? R.string.wifi_check_not_connected
                        : R.string.wifi_check_failed, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onCancelled() {
                finish();
            }

            @Override
            public void onComplete(ScanReport report) {
                showResult(report);
            }

            @Override
            public void onSsid(String ssid) {
                CacheSettings.saveWifiSsid(ssid);
            }
        });
    }

    /**
     * Keeps the results (one CacheEvent per check) and opens the result page with the number of
     * checks that found no risk.
     */
    public final void showResult(ScanReport report) {
        Analytics.logEvent("NetWorkQuality");
        List<CacheEvent> events = new ArrayList<>();
        int risks = 0;
        for (CheckResult result : report.results) {
            CacheEvent event = new CacheEvent();
            event.setType(result.getType());
            event.setCode(result.getValue());
            events.add(event);
            if (result.getValue() != scanner.secureValue) {
                risks++;
            }
        }
        CacheSettings.saveWifiInfo(new GsonBuilder()
                .registerTypeAdapter(AttackType.class, new CacheTypeJsonAdapter()).create().toJson(events));
        CacheSettings.saveLastScanWifiTime(System.currentTimeMillis());

        Intent intent = new Intent(this, WifiResultActivity.class);
        intent.putExtra("commontransition_title_text", getString(R.string.result_title_speed_test));
        intent.putExtra("commontransition_context", risks == 0 ? getString(R.string.wifi_check_safe)
                : getString(R.string.wifi_check_risk, risks));
        intent.putExtra("cpuTemp", (events.size() - risks) + "/" + events.size());
        intent.putExtra("function_int", 24);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.cancel();
        }
        super.onDestroy();
    }
}
