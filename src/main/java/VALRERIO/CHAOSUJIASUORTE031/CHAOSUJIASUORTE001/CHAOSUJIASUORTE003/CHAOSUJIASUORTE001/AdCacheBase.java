/*
 * Base for TopOn-backed loaders. Subclasses supply getValidAdCaches, and describeCache turns that
 * list into a log summary. fillAdRecord copies a callback's ATAdInfo into the holder's ad record
 * before listeners are notified. The shared sourceStatusListener is handed to the ad views that
 * subclasses create.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001;

import android.content.Context;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.BaseAdLoader;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

import java.util.List;

/**
 * TopOn广告缓存加载基类
 */
public abstract class AdCacheBase<K extends VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BaseAdLoader> extends BaseAdLoader<K> {
    public AdCacheBase(Context context, String adPositionId, String tag) {
        super(context, adPositionId, tag);
    }

    /**
     * 显示当前有效数量的adCache
     */
    public String describeCache(Context context) {
        // The result stays empty when the subclass returns null. An empty list gives
        // "Ad-cache[0]={}", and two caches with eCPM 1.5 and 2.0 give "Ad-cache[2]={1.5,2.0}".
        String cacheInfo = "";
        List<ATAdInfo> caches = getValidAdCaches(context);
        if (caches != null) {
            StringBuilder sb = new StringBuilder("{");
            for (ATAdInfo cache : caches) {
                sb.append(cache.getEcpm());
                sb.append(",");
            }
            // 去掉最后一个逗号
            if (!caches.isEmpty()) {
                // This drops the trailing comma; it is guarded because with no entries it would
                // delete the opening brace instead.
                sb.delete(sb.length() - 1, sb.length());
            }
            sb.append("}");

            cacheInfo = "Ad-cache[" + caches.size() + "]=" + sb;
        }
        return cacheInfo;
    }

    /**
     * The banner adapter registers this on each view it creates in createAd, and each callback
     * returns without acting.
     */
    public ATAdSourceStatusListener sourceStatusListener = new ATAdSourceStatusListener() {
        @Override
        public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
        }

        @Override
        public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
        }

        @Override
        public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
        }

        @Override
        public void onAdSourceAttempt(ATAdInfo atAdInfo) {
        }

        @Override
        public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
        }

        @Override
        public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
        }
    };

    public abstract List<ATAdInfo> getValidAdCaches(Context context);

    /**
     * 将广告源信息记录到holder
     */
    public void fillAdRecord(K holder, ATAdInfo adCache) {
        // A fresh record replaces holder.ad on every call, so values from an earlier event never
        // carry over; with a null adCache only the placement id is set.
        AdData ad = new AdData();
        ad.setAdUnitId(placementId);
        if (adCache != null) {
            ad.setPrice(adCache.getEcpm());
            ad.setErrorCode(adCache.getNetworkFirmId());
            ad.setTag(adCache.getNetworkPlacementId());
            ad.setPayload(adCache);
        }
        holder.ad = ad;
    }
}
