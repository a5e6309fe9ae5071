package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener;

/**
 * Banner、Splash、Native、Interstitial、Reward 广告加载器的基类。
 */
public interface AdLoader {
    /**
     * 设置监听器
     */
    AdLoader setDisplayListener(AdEventListener aLoadListener);

    /**
     * 设置加载监听器
     */
    AdLoader setLoadListener(AdLoadListener loadListener);

    /**
     * 加载广告
     */
    void load();

    /**
     * 预加载广告
     */
    void preload();
}
