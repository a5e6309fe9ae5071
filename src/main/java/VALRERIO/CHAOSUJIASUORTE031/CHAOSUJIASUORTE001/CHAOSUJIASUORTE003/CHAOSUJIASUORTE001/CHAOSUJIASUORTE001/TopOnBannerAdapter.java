/*
 * Bridges TopOn's ATBannerView to the loader framework. createAd builds a view, wires a
 * BannerEventListener bound to a new holder, and keeps the view as the adapter's current one.
 * canShow then places the holder's view in its container and starts a load, and listener callbacks
 * turn TopOn events into notify calls. isLoading, isReady and getValidAdCaches query only the
 * adapter's current view. Preloading and auto-configuration just log a warning.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.AdCacheBase;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.List;

public class TopOnBannerAdapter extends AdCacheBase<BannerAdState> {
    /**
     * This is the latest view from createAd, or a lazily created one; status queries and loadAd2
     * always go through it.
     */
    public ATBannerView bannerView;

    public TopOnBannerAdapter(Context context, String adPositionId) {
        super(context, adPositionId, "Topon-Banner");
    }

    /**
     * 获取广告资源
     **/
    public final ATBannerView getOrCreateBannerView(Context context) {
        // Lazy creation keeps status checks usable before createAd, but this view gets only the
        // placement id and no listeners, so its events reach no holder.
        if (this.bannerView == null) {
            // Instantiate
            this.bannerView = new ATBannerView(context);
            this.bannerView.setPlacementId(placementId);
        }
        return this.bannerView;
    }

    /**
     * Banner不支持预加载
     */
    @Override
    public void preload(BannerAdState holder) {
        AdLog.warn(formatLog("Topon Banner广告暂时不支持预加载！"));
    }

    /**
     * 异步请求展示Banner
     */
    @Override
    public void show2(BannerAdState holder) {
        canShow(holder);
    }

    @Override
    public void loadAd2(BannerAdState holder) {
        // This loads on the adapter's current view, which matches holder.bannerView only if the
        // holder came from the latest createAd.
        getOrCreateBannerView(holder.context != null ? holder.context : context).loadAd();
    }


    @Override
    public boolean canShow(BannerAdState holder) {
        if (holder.bannerView == null) {
            holder.bannerView = getOrCreateBannerView(holder.context != null ? holder.context : context);
        }
        // container must be non-null; clearing it first detaches any banner shown earlier, so one
        // container holds one banner.
        ViewGroup.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //show
        holder.bannerView.setLayoutParams(mLayoutParams);
        //如果已经有显示的，上一个自动关闭
        holder.container.removeAllViews();
        holder.container.setVisibility(View.VISIBLE);
        holder.container.addView(holder.bannerView);

        String describeCacheBefore = describeCache(holder.context);
        AdLog.info(formatLog("Request ad to load&show："+describeCacheBefore));

        // Loads on holder.bannerView, the view just added to this holder's container.
        holder.bannerView.loadAd();

        // Always true: success or failure is reported later through BannerEventListener, not by
        // this return value.
        return true;
    }

    @Override
    public BannerAdState createAd(Context context) {
        if (context == null) {
            context = this.context;
        }

        // Each call overwrites this.bannerView; earlier holders keep their own views, but
        // adapter-level queries now see only this new one.
        this.bannerView = new ATBannerView(context);
        this.bannerView.setPlacementId(placementId);
        this.bannerView.setAdSourceStatusListener(sourceStatusListener);

        BannerAdState holder = new BannerAdState(context, this, this.bannerView);
        //设置广告的事件监听
        this.bannerView.setBannerAdListener(new BannerEventListener(holder));

        return holder;
    }

    @Override
    public boolean isLoading() {
        return getOrCreateBannerView(this.context).checkAdStatus().isLoading();
    }


    @Override
    public boolean isReady() {
        boolean isReady = getOrCreateBannerView(this.context).checkAdStatus().isReady();
        AdLog.info(formatLog("Ad isReady=" + isReady));
        return isReady;
    }


    public void release(BannerAdState holder) {
    }

    /**
     * Topon的Banner不具备自动加载和自动展示的条件
     */
    @Override
    public AdLoader configure(boolean autoLoadNext, int preloadCount) {
        AdLog.warn(formatLog("Topon Banner广告暂时不支持自动预加载下一个！"));
        return this;
    }

    @Override
    public List<ATAdInfo> getValidAdCaches(Context context) {
        // This uses the adapter's current view whatever context is passed; the context matters
        // only if the view must first be created.
        return getOrCreateBannerView(context).checkValidAdCaches();
    }

    public class BannerEventListener implements ATBannerListener {
        public BannerAdState holder;

        public BannerEventListener(BannerAdState holder) {
            this.holder = holder;
        }


        /**
         * The cache summary is taken when the load succeeds, so the digest reflects the caches
         * held at that moment.
         */
        @Override
        public void onBannerLoaded() {
            //当前可用缓存的描述
            String cacheDigest=describeCache(holder.context);
            //加载成功
            notifyLoaded(holder, cacheDigest);
        }


        @Override
        public void onBannerFailed(AdError adError) {
            //加载失败
            AdLog.error(formatLog("广告加载失败-onBannerFailed: " + adError.getFullErrorInfo()));
            notifyLoadFailed(holder);
        }

        @Override
        public void onBannerClicked(ATAdInfo entity) {
            // The record is filled before notifying so the listener can read holder.ad for this
            // click's network and eCPM.
            fillAdRecord(holder, entity);
            notifyClicked(holder);
        }


        @Override
        public void onBannerShow(ATAdInfo entity) {
            fillAdRecord(holder, entity);
            notifyShowed(holder);
        }


        @Override
        public void onBannerClose(ATAdInfo entity) {
            fillAdRecord(holder, entity);
            notifyClosed(holder);
        }


        /**
         * Auto-refresh results are only logged and no listener is notified, so holder.ad keeps the
         * data of the last shown ad.
         */
        @Override
        public void onBannerAutoRefreshed(ATAdInfo entity) {
            //刷新
            AdLog.info(formatLog("onBannerAutoRefreshed"));
        }


        @Override
        public void onBannerAutoRefreshFail(AdError adError) {
            AdLog.info(formatLog("广告自动刷新失败-onBannerAutoRefreshFail：" + adError.getFullErrorInfo()));
        }
    }
}
