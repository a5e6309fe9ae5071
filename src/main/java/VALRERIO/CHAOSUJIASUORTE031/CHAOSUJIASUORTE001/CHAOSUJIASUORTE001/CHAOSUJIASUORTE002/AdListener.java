/*
 * Request side of an ad loader: show2 and preload act on a request object K, and getPlacementId
 * names the slot. BaseAdLoader implements it.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.AdLoader;

public interface AdListener<K extends AdLoader> {
    /**
     * 展示广告，如果广告没有加载，则尝试加载，并且广告会在加载后自动展示。
     */
    void show2(K k);

    /**
     * 预加载广告，只尝试调取加载广告接口。
     */
    void preload(K k);

    /**
     * @return 广告位ID
     */
    String getPlacementId();
}
