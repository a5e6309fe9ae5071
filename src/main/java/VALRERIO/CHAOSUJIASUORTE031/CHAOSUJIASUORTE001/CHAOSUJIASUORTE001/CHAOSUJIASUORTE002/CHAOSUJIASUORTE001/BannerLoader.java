package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.view.ViewGroup;

/**
 * Banner 广告加载器。
 */
public interface BannerLoader extends AdLoader {

    /**
     * 设置 Banner 宽高，单位：px。
     *
     * @param width  要请求的Banner的宽，单位为：像素px
     * @param height 要请求的Banner的高，单位为：像素px
     * @return 返回请求器本身
     */
    BannerLoader setSize(int width, int height);

    /**
     * 添加 Banner 容器
     *
     * @param container 存放Banner广告的容器
     * @return 返回请求器本身
     */
    BannerLoader setContainer(ViewGroup container);
}
