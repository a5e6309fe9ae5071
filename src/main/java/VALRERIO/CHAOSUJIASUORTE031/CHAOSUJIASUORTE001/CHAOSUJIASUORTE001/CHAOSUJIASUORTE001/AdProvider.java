/*
 * Declares how to obtain an AdLoader for each ad format (reward, interstitial, banner, splash and
 * native), each from a string argument, plus a debug switch. Each getter's return type binds the
 * loader to that format's type parameter, so callers receive a typed AdLoader. AdLoaderCache
 * implements this interface and adds a per-placement loader map.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BannerLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.InterstitialLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.NativeLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RewardLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashLoader;

public interface AdProvider {
    /**
     * debug模式开关
     */
    void setDebugMode(boolean debug);

    /**
     * 获取激励广告
     */
    AdLoader<RewardLoader> getRewardAd(String ad);

    /**
     * 获取插屏广告
     */
    AdLoader<InterstitialLoader> getInterstitialAd(String ad);

    /**
     * 获取Banner广告
     */
    AdLoader<BannerLoader> getBannerAd(String ad);

    /**
     * 开屏广告
     */
    AdLoader<SplashLoader> getSplashAd(String ad);

    /**
     * 原生广告
     */
    AdLoader<NativeLoader> getNativeAd(String ad);
}
