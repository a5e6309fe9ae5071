package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.content.Context;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;
import app.ad.mediation.core.loader.holder.AdState;

import com.anythink.banner.api.ATBannerView;

/**
 * Holds the banner view for one request; createAd passes the adapter itself as its AdListener.
 */
public class BannerAdState extends AdState {
    public BannerAdState(Context context, AdListener adListener, ATBannerView bannerView) {
        super(context, adListener);
        // renderBanner only creates a view when this is null.
        this.bannerView = bannerView;
    }

    public ATBannerView bannerView;
}
