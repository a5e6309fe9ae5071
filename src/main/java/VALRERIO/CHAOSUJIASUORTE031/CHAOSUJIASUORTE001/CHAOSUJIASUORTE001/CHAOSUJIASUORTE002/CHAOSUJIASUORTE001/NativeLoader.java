package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.view.ViewGroup;

/**
 * Native 广告加载器。
 */
public interface NativeLoader extends AdLoader {

    /**
     * 设置 Native 宽高。
     *
     * @param width  要请求的Native的宽
     * @param height 要请求的Native的高
     * @return 返回请求器本身
     */
    NativeLoader setSize(int width, int height);

    /**
     * 添加 Native 容器
     */
    NativeLoader setContainer(ViewGroup container);
}
