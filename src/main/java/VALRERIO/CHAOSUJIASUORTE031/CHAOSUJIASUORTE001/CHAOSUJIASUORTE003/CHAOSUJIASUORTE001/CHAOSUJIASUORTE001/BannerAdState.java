/*
 * Holder that pairs a banner loader with the specific ATBannerView it shows, passing the listener
 * to the parent so banner events reach it.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.content.Context;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BannerAdLoader;

import com.anythink.banner.api.ATBannerView;

public class BannerAdState extends BannerAdLoader {
    public BannerAdState(Context context, AdListener adListener, ATBannerView bannerView) {
        super(context, adListener);
        // canShow only creates a view when this is null.
        this.bannerView = bannerView;
    }

    /**
     * The adapter attaches and loads this exact instance, so events from its listener belong to
     * this holder.
     */
    public ATBannerView bannerView;
}
