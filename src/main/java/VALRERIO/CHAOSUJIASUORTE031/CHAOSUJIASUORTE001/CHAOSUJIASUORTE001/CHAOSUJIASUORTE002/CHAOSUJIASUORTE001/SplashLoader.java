package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.view.ViewGroup;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdTimeoutListener;

/**
 * Splash 广告加载器。
 */
public interface SplashLoader extends AdLoader {

    /**
     * 设置 Splash 宽高，单位：px。
     *
     * @param width  要请求的Splash的宽
     * @param height 要请求的Splash的高
     * @return 返回请求器本身
     */
    SplashLoader setSize(int width, int height);

    /**
     * 添加 AdContainer 容器，此广告为全屏显示，一定要设置容器
     */
    SplashLoader setContainer(ViewGroup container);

    /**
     * 设置 Splash 回调监听器。
     *
     * @param listener 要设置的Splash回调监听器
     * @return 返回请求器本身
     */
    SplashLoader setSplashListener(AdTimeoutListener listener);
}
