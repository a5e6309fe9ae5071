package app.ads.sdk.core;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.VALRERIO.AdProvider;

import android.app.Activity;

/**
 * The registry AdManager reads: the scene provider once installed, and an entry per ad format of
 * its default scene (or of a named scene, see getSlot).
 */
public class AdRegistry {
    public static boolean initialized;
    public static AdProvider provider;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * Installing a provider marks the registry initialized.
     */
    public static void setProvider(AdProvider adProvider) {
        provider = adProvider;
        initialized = adProvider != null;
    }

    public static Entry getInterstitial() {
        return new Entry(provider.getDefaultSlot().getInterstitialAd());
    }

    public static Entry getNative() {
        return new Entry(provider.getDefaultSlot().getNativeAd());
    }

    public static Entry getReward() {
        return new Entry(provider.getDefaultSlot().getRewardAd());
    }

    public static Entry getBanner() {
        return new Entry(provider.getDefaultSlot().getBannerAd());
    }

    public static Entry getSplash() {
        return new Entry(provider.getDefaultSlot().getSplashAd());
    }

    /**
     * The scene whose placements are named tag in the config (e.g. "video").
     */
    public static Slot getSlot(String tag) {
        return new Slot(provider.getSlot(tag));
    }

    public static class Slot {
        public final AdProvider.AdSlot slot;

        public Slot(AdProvider.AdSlot slot) {
            this.slot = slot;
        }

        public Entry getInterstitial() {
            return new Entry(slot.getInterstitialAd());
        }
    }

    /**
     * One format's placement loader (the network caches it per placement, so every entry of a
     * placement reaches the same loader).
     */
    public static class Entry {
        public final AdLoader<?> loader;

        public Entry(AdLoader<?> loader) {
            this.loader = loader;
        }

        public boolean isReady() {
            return loader.isReady();
        }

        /**
         * An enabled placement loads its next ad as soon as one is shown (the loader's bidding
         * mode).
         */
        public void setEnabled(boolean enabled) {
            loader.setBidding(enabled);
        }

        /**
         * A new request of this format; callers cast it to its format's loader interface.
         */
        public VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.AdLoader createLoader(Activity activity) {
            return loader.createAd(activity);
        }

        public void onPause(Activity activity) {
            loader.onPause(activity);
        }

        public void onResume(Activity activity) {
            loader.onResume(activity);
        }
    }
}
