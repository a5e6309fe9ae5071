/*
 * Declares the ad entry point. A provider hands out slots, either one bound to a tag from the
 * loaded configuration or one using the default selection, and it lets callers set a muted state.
 * Each slot gives one loader per ad format.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.VALRERIO;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BannerLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.InterstitialLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.NativeLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RewardLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashLoader;

/**
 * 广告提供器
 * 提供一个广告场景
 */
public interface AdProvider {

    /**
     * 获取自定义ADVertisementSlot
     *
     * @param tag 加载配置文件中指定的广告标签
     */
    AdSlot getSlot(String tag);

    /**
     * 获取默认策略下的ADVertisementSlot
     */
    AdSlot getDefaultSlot();

    /**
     * 设置静音状态
     */
    void setMuted(boolean isMuted);

    /**
     * A slot resolves a placement for the requested format from its configuration and returns the
     * network's loader for it. In AdProviderImpl each call repeats that lookup instead of caching
     * the result.
     */
    interface AdSlot {
        /**
         * 开屏广告
         */
        AdLoader<SplashLoader> getSplashAd();

        /**
         * 横幅广告
         */
        AdLoader<BannerLoader> getBannerAd();

        /**
         * 信息流原生广告
         */
        AdLoader<NativeLoader> getNativeAd();

        /**
         * 插页广告
         */
        AdLoader<InterstitialLoader> getInterstitialAd();

        /**
         * 激励广告
         */
        AdLoader<RewardLoader> getRewardAd();
    }
}
