package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

/**
 * 广告加载超时
 */
public interface AdTimeoutListener {
    /**
     * 广告加载超时
     */
    void onAdLoadTimeout();
}
