/*
 * Contract for a loader of one ad format: it creates the request object K from a Context, reports
 * ready and loading state, toggles bidding, and receives Activity pause and resume.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import android.app.Activity;
import android.content.Context;

public interface AdLoader<K extends VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.AdLoader> {
    /**
     * 设置是否比价
     */
    public AdLoader setBidding(boolean b);

    /**
     * @return 广告是否已加载成功，且可以展示
     */
    boolean isReady();

    /**
     * @return 广告是否正在加载中
     */
    boolean isLoading();


    /**
     * 根据传入的上下文创建广告实例
     */
    K createAd(Context ctx);


    /**
     * 处理广告生命周期
     */
    void onPause(Activity pause);

    /**
     * BaseAdLoader implements both lifecycle hooks as empty methods.
     */
    void onResume(Activity resumed);
}
