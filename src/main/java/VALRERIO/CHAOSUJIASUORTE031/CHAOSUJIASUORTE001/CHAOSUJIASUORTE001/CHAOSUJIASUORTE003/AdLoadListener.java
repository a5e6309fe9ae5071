package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

/**
 * 广告加载监听器
 */
public interface AdLoadListener {
    /**
     * 广告加载完成
     */
    void onAdLoaded();

    /**
     * 广告展示
     */
    void onAdShown();
}
