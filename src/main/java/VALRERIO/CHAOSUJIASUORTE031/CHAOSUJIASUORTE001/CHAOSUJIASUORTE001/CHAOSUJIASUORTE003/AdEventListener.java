package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

/**
 * 广告流程监听
 */
public interface AdEventListener {
    /**
     * 广告被关闭
     */
    void onAdClosed(AdData adData);

    /**
     * 广告被点击
     */
    void onAdClicked(AdData adData);

    /**
     * 广告展示统计回调
     * @param adData 广告竞价数据
     */
    void onAdShowed(AdData adData);

    /**
     * 广告出现异常错误
     */
    void onAdError();
}
