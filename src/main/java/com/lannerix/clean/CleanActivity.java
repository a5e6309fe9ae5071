/*
 * Plays a Lottie animation chosen from the launching intent's action or extras. When the animation
 * ends it tries a video interstitial, then opens WifiResultActivity with extras built from the
 * anim id. initViews maps the action or extra to animId, loads the matching asset, starts the ad
 * preloads, shows a native ad and registers the result launcher, and onResume starts the
 * animation. The animationFinished, adShown and started flags are shared by the animation
 * listener, the ad callbacks and onResume, so launchResultPage does its work at most once and then
 * finishes the activity.
 */
package com.lannerix.clean;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.InterstitialAdLogger;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.VALRERIO.ActivityStackManager;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007.ExpiringCache;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheSettings;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PreferenceStore;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.RandomUtils;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.SystemUtils;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener;
import stats.core.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.booster.sdk.event.CacheCleanEvent;
import com.gyf.immersionbar.ImmersionBar;
import com.lannerix.web.BaseActivity;
import com.lorvono.result.WifiResultActivity;
import com.oicye.infiniteclean.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class CleanActivity extends BaseActivity {

    public static final String TAG = CleanActivity.class.getSimpleName();

    /**
     * Builds the launch intent with the anim id and show type. For WIDGET or NOTIFICATION the
     * intent is limited to this app's package and gets FLAG_ACTIVITY_NEW_TASK, which Android needs
     * when the caller's context is not an activity.
     */
    public static Intent createIntent(Context context, int animId, ShowType showType) {
        Intent intent = new Intent(context, CleanActivity.class);
        intent.putExtra("extra.EXTRA_ANIM_ID", animId);
        intent.putExtra("extra.EXTRA_SHOW_TYPE", showType);
        if (showType != ShowType.NORMAL) {
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Set in initViews. Ids 1 to 7 each pick an animation, 10 reuses the first one and is handled
     * as junk clean in launchResultPage, and any other value finishes the activity.
     */
    public int animId; //切换动画显示内容＞＜
    /**
     * Read from the extra only when no known action matched, so it stays null for action launches.
     */
    public ShowType showType;

    public enum ShowType {
        NORMAL,
        WIDGET,
        NOTIFICATION
    }

    /**
     * Created in initViews and used by launchResultPage to open the result page. Its callback
     * copies the page's result code into this activity's result.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public boolean started = false;   // ensures the result page is launched only once
    @BindView(R.id.lottie_anim)
    public LottieAnimationView lottieAnimationView;

    @BindView(R.id.iv_left)
    public ImageView ivLeft;

    @BindView(R.id.fl_ad_container)
    public FrameLayout flAdContainer;


    /**
     * Set when the animation ends. onBackPressed cancels the animation only while this is false,
     * and onResume needs it before it jumps to the result page.
     */
    public boolean animationFinished = false;
    /**
     * Set in onAdShowed. Together with animationFinished, it lets onResume open the result page
     * once the ad is no longer showing.
     */
    public boolean adShown = false;

    /**
     * Preloads the interstitial video that showInterstitialAd later asks AdManager to show.
     */
    public final void initAdSdk() {
        AdManager.preloadInterVideo2(this);
    }

    /**
     * Preloads a native ad at twice AdManager.adHeight, the same size that initViews passes to
     * showNativeAd2.
     */
    public final void requestAd() {
        AdManager.preloadNative2(this,
                AdManager.adWidth,
                AdManager.adHeight * 2);
    }

    // Shows the video interstitial; the result page opens once it is done or fails
    public final void showInterstitialAd() {
        // Showing the ad sets adShown for onResume. Closing it or an error leads to
        // launchResultPage, where the started guard makes every call after the first return early.
        InterstitialAdLogger adLogger = new InterstitialAdLogger() {
            @Override
            public void onAdShowed(AdData adData) {
                super.onAdShowed(adData);
                adShown = true;
                openResult();
            }

            @Override
            public void onAdClicked(AdData adData) {
                super.onAdClicked(adData);
            }

            @Override
            public void onAdClosed(AdData adData) {
                super.onAdClosed(adData);
                openResult();
                uvAfterClose();
                launchResultPage();
            }

            @Override
            public void onAdError() {
                super.onAdError();
                openResult();
                uvAfterClose();
                launchResultPage();
            }
        };

        // onAdShown also ends in launchResultPage. Whichever callback reaches it first opens the
        // result page, and later calls do nothing.
        AdLoadListener loadListener = new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                openResult();
            }

            @Override
            public void onAdShown() {
                openResult();
                uvAfterClose();
                launchResultPage();
            }
        };

        boolean shown;
        shown = AdManager.showInterstitialVideo(
                this,
                loadListener,
                adLogger
        );

        // A false return means no ad will be shown, so the result page opens at once. Otherwise a
        // loading view is shown and the callbacks above take over.
        if (shown) {
            showAdLoading();
        } else {
            uvAfterClose();
            launchResultPage();
        }
    }



    /**
     * The first call builds the result intent from animId, launches it and finishes the activity.
     * The started flag turns every later call into a no-op.
     */
    public final void launchResultPage() {
        if (started) return;
        started = true;

        Intent resultIntent = new Intent(getActivity(), WifiResultActivity.class);
        int animType = this.animId;
        // Ids 2, 3, 4 and 5 each fill their own extras here. Ids 1 and 10 pass through with the
        // intent untouched for the junk-clean block below, and any other id nulls the intent.
        if (animType != 1) {
            if (animType != 2) {
                if (animType == 3) {
                    Analytics.logEvent("CoolDown");
                    // A random value from RandomUtils.randomDecimal is formatted with Locale.US,
                    // so the decimal separator is a dot, then shown with a Celsius sign.
                    String tempString = String.format(Locale.US, "%1$s", RandomUtils.randomDecimal(8.0F, 2.0F, 1));
                    CacheSettings.saveWifiCoolTime(System.currentTimeMillis());
                    CacheSettings.setWifiStateFlag(true);

                    resultIntent.putExtra("commontransition_title_text", getString(R.string.result_title_cooling_down));
                    resultIntent.putExtra("commontransition_context", getString(R.string.cool_down_desc4));
                    resultIntent.putExtra("cpuTemp", tempString + "\u2103");
                    resultIntent.putExtra("function_int", 21);
                } else if (animType == 4) {
                    Analytics.logEvent("SpeedTest");
                    RandomUtils.randomDecimal(1000.0F, 900.0F, 0).longValue();
                    resultIntent.putExtra("commontransition_title_text", getString(R.string.result_title_speed_test));
                    resultIntent.putExtra("commontransition_context", "");
                    resultIntent.putExtra("cpuTemp", getString(R.string.result_item_title_dash));
                    resultIntent.putExtra("function_int", 24);
                } else if (animType == 5) {
                    Analytics.logEvent("Battery");
                    // Fills the localized hour format with a random integer from
                    // RandomUtils.randomInt(50, 59).
                    String scanTextSize = String.format(this.getString(R.string.saving_power_item_hour), RandomUtils.randomInt(50, 59));
                    CacheSettings.saveWifiSavePowerTime(System.currentTimeMillis());
                    resultIntent.putExtra("commontransition_title_text", getString(R.string.result_title_save_power));
                    resultIntent.putExtra("commontransition_context", getString(R.string.result_text_save_power));
                    resultIntent.putExtra("cpuTemp", scanTextSize);
                    resultIntent.putExtra("function_int", 22);
                } else if (animType != 10) {
                    // A null intent skips the launch at the end, but finish still runs, so an
                    // unknown id, such as 0, just closes the activity.
                    resultIntent = null;
                }
            } else {
                Analytics.logEvent("Speed");
                // A random byte count from randomDecimal is turned into a size string by
                // SystemUtils.formatSize and shown as the result value.
                String cpuString = SystemUtils.formatSize(RandomUtils.randomDecimal(8.3E8F, 1.088E8F, 0).longValue());
                resultIntent.putExtra("function_int", 20);
                resultIntent.putExtra("commontransition_title_text", getString(R.string.result_title_speedup));
                resultIntent.putExtra("cpuTemp", cpuString);
                resultIntent.putExtra("commontransition_context", getString(R.string.speedup_baonei));
            }
        }

        // Runs after the chain above, which left the intent untouched only for these two ids.
        if (animType == 1 || animType == 10) {
            // junk clean result
            Analytics.logEvent("JunkClean");
            CacheSettings.saveRubbishCleanTime(getActivity(), System.currentTimeMillis());
            // The cleaned size is a random byte count passed to formatSizeParts, whose two parts
            // are joined, so the pair is number then unit.
            String[] sizeParts = SystemUtils.formatSizeParts(RandomUtils.randomDecimal(1.048576E8F, 0.0F, 0).longValue(), 1);
            CacheSettings.saveCleanRecordTime(this, System.currentTimeMillis());
            CacheSettings.setCleanStateFlag(true);
            resultIntent.putExtra("commontransition_title_text", getString(R.string.result_title_junk_clean));
            resultIntent.putExtra("commontransition_context", getString(R.string.result_text_junk_clean));
            resultIntent.putExtra("cpuTemp", sizeParts[0] + sizeParts[1]);
            resultIntent.putExtra("function_int", 23);
            // One timestamp is reused, so the preference entry, CacheSettings and the
            // CacheCleanEvent posted on the default EventBus all carry the same value.
            long currentTimeMillis = System.currentTimeMillis();
            PreferenceStore.getNamed("clean_shared_preference").putLong2("key_clean_cache_system_time", currentTimeMillis);
            CacheSettings.saveCleanCacheSystemTime(currentTimeMillis);
            CacheCleanEvent event = new CacheCleanEvent(currentTimeMillis);
            EventBus.getDefault().post(event);
        }

        if (resultIntent != null) {
            // Launched through resultLauncher so that the result page's result code reaches
            // setResult.
            resultLauncher.launch(resultIntent);
        }
        // Runs whenever the started guard passes, including when no intent was built.
        finish();
    }



    @Override
    public void onBackPressed() {
        // Stops the animation only if it is still running, before the default back handling.
        if (!animationFinished) {
            lottieAnimationView.cancelAnimation();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks ActivityStackManager to finish any WifiResultActivity, so an earlier result page
        // does not stay under this run.
        ActivityStackManager.getInstance(this)
                .finishActivity(WifiResultActivity.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back after the animation ended and the ad was shown goes straight to the result
        // page instead of replaying the animation.
        boolean resume = !isAdShowing();
        if (resume && animationFinished && adShown) {
            openResult();
            uvAfterClose();
            launchResultPage();
            return;
        }

        // Both branches play the animation, and the first also clears the should_show_splash flag
        // in ExpiringCache.
        if (ExpiringCache.get("should_show_splash", false)) {
            ExpiringCache.put("should_show_splash", false);
            this.lottieAnimationView.playAnimation();
        } else {
            this.lottieAnimationView.playAnimation();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anim;
    }


    @Override
    public void initViews() {
        super.initViews();
        String action = getIntent().getAction();
        // Known actions set animId and leave showType unset. Any other intent reads both extras,
        // with animId defaulting to 0, which reaches finish in the switch below.
        if ("com.oicye.infiniteclean.main.clean".equals(action)) {
            animId = 1;
        } else if ("com.oicye.infiniteclean.main.speedup".equals(action)) {
            animId = 2;
        } else if ("com.oicye.infiniteclean.main.cool_down".equals(action)) {
            animId = 3;
        } else if ("com.oicye.infiniteclean.main.wifi".equals(action)) {
            animId = 4;
        } else if ("com.oicye.infiniteclean.main.save_power".equals(action)) {
            animId = 5;
        } else {
            animId = getIntent().getIntExtra("extra.EXTRA_ANIM_ID", 0);
            showType = (ShowType) getIntent().getSerializableExtra("extra.EXTRA_SHOW_TYPE");
        }

        lottieAnimationView.setImageAssetsFolder("main_clean_lottie/images");

        // Id 10 reuses the first animation. Any id outside 1 to 7 and 10 calls finish, but the
        // rest of initViews still runs.
        if (animId != 10) {
            switch (animId) {
                case 1:
                    lottieAnimationView.setAnimation("main_clean_lottie/qinglikongjian.json");
                    break;
                case 2:
                    lottieAnimationView.setAnimation("main_clean_lottie/shoujijiasu.json");
                    break;
                case 3:
                    lottieAnimationView.setAnimation("main_clean_lottie/cpujiangwen.json");
                    break;
                case 4:
                    lottieAnimationView.setAnimation("main_clean_lottie/wifianquan.json");
                    break;
                case 5:
                    lottieAnimationView.setAnimation("main_clean_lottie/qianglishengdian.json");
                    break;
                case 6:
                    lottieAnimationView.setAnimation("main_clean_lottie/bingduchasha.json");
                    break;
                case 7:
                    lottieAnimationView.setAnimation("main_clean_lottie/kongjianqingli.json");
                    break;
                default:
                    finish();
            }
        } else {
            lottieAnimationView.setAnimation("main_clean_lottie/qinglikongjian.json");
        }

        lottieAnimationView.addAnimatorListener(new android.animation.Animator.AnimatorListener() {
            @Override public void onAnimationStart(android.animation.Animator animation) {}
            @Override public void onAnimationCancel(android.animation.Animator animation) { }
            @Override public void onAnimationRepeat(android.animation.Animator animation) {}

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Marks the end for onResume and onBackPressed, then starts the interstitial flow
                // that leads to the result page.
                animationFinished = true;
                showInterstitialAd();
            }
        });


        initAdSdk();
        requestAd();

        // Shows a native ad in flAdContainer at the size preloaded by requestAd.
        AdManager.showNativeAd2(
                this,
                flAdContainer,
                AdManager.adWidth,
                AdManager.adHeight * 2,
                null
        );



        // Leaves without opening a result page: the animation is cancelled and the activity
        // finishes.
        ivLeft.setOnClickListener(v -> {
            lottieAnimationView.cancelAnimation();
            finish();
        });



        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        setResult(result.getResultCode());
                    }
                }
        );
    }



    @Override
    public void configureWindow(ImmersionBar windowHelper) {
        // Colors the status bar with R.color.black2 and applies the setting with init.
        windowHelper.statusBarColor(R.color.black2).init();
    }
}
