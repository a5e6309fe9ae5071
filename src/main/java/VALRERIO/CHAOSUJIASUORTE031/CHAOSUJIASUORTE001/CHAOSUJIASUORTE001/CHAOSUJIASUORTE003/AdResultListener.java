package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

/**
 * 广告结果监听
 */
public interface AdResultListener {
    /**
     * 回调广告数据
     * @param adData 广告竞价数据
     */
    void onAdResult(AdData adData);
}
