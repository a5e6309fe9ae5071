/*
 * Connects an AdConfig to a network-level provider so callers can get format-specific loaders.
 * getSlot and getDefaultSlot each return a fresh AdSlotBuilder that shares the same network and
 * config, and only getSlot sets a tag. Every loader request resolves a placement ID from that
 * format's list: by placement ID when one is set, otherwise by tag alias, then by default flag or
 * first entry. The ID, possibly null, is then passed to the matching network call.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.VALRERIO;

import app.ads.sdk.core.AdSdk;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.AdConfig;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BannerLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.InterstitialLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.NativeLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RewardLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public class AdProviderImpl implements AdProvider {

    public Context context;
    public AdConfig config;
    public VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdProvider network;

    public AdProviderImpl(Context context, AdConfig config, VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdProvider network) {
        this.context = context;
        this.config = config;
        // requireNonNull throws NullPointerException with the given message when config is null,
        // so a provider never exists without a configuration.
        this.config = Objects.requireNonNull(
                config, "\u5e7f\u544a\u914d\u7f6e\u4e0d\u80fd\u4f4d\u7a7a\uff01");
        // Same guard for the network, and the debug-mode call below relies on it being non-null.
        this.network = Objects.requireNonNull(
                network, "\u5e7f\u544a\u914d\u7f6e\u9519\u8bef\uff1a\u4e0d\u80fd\u8bc6\u522b\u7684AdNetwork");
        this.network.setDebugMode(AdSdk.debug);
    }

    @Override
    public void setMuted(boolean isMuted) {
        if(network != null){
            network.setDebugMode(isMuted);
        }
    }

    @Override
    public AdSlot getSlot(String tag) {
        // A new builder per call means slots never share a tag. The tag is only matched against
        // AdPlacement aliases.
        return new AdSlotBuilder(network, config)
                .withTag(tag);
    }

    @Override
    public AdSlot getDefaultSlot() {
        return new AdSlotBuilder(network, config);
    }

    public static class AdSlotBuilder implements AdSlot {
        public VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdProvider network;
        public AdConfig config;
        public String tag;
        public String placementId;

        public AdSlotBuilder(VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdProvider network, AdConfig config) {
            this.network = network;
            this.config = config;
        }

        public AdSlotBuilder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public AdLoader<SplashLoader> getSplashAd() {
            return network.getSplashAd(resolvePlacementId(config.getSplashPlacements()));
        }

        @Override
        public AdLoader<BannerLoader> getBannerAd() {
            return network.getBannerAd(resolvePlacementId(config.getBannerPlacements()));
        }

        @Override
        public AdLoader<NativeLoader> getNativeAd() {
            return network.getNativeAd(resolvePlacementId(config.getNativePlacements()));
        }

        @Override
        public AdLoader<InterstitialLoader> getInterstitialAd() {
            return network.getInterstitialAd(resolvePlacementId(config.getInterstitialPlacements()));
        }

        @Override
        public AdLoader<RewardLoader> getRewardAd() {
            return network.getRewardAd(resolvePlacementId(config.getRewardPlacements()));
        }

        /**
         * Returns null when no placement is found and no explicit placement ID is set, and that
         * null goes straight into the network's loader call.
         */
        public final String resolvePlacementId(List<AdConfig.AdPlacement> placements) {
            AdConfig.AdPlacement placement = this.selectPlacement(placements);
            return placement != null ? placement.getPlacementId() : null;
        }

        public final AdConfig.AdPlacement selectPlacement(List<AdConfig.AdPlacement> list) {
            AdConfig.AdPlacement result = null;
            // A non-empty placementId takes priority and tag is then ignored; otherwise the tag is
            // matched against placement aliases. Both finders fall back within a non-empty list,
            // so null here comes only from a null or empty list, or from a null first entry with
            // no match or default.
            if (!TextUtils.isEmpty(placementId)) {
                result = findByPlacementId(list, placementId);
            } else {
                result = findByName(list, tag);
            }
            // When the list lookup fails, an explicitly set ID is still used by wrapping it in a
            // bare placement, so that ID works without a configured list.
            if (result == null) {
                AdLog.error("\u672a\u627e\u5230\u8be5\u7c7b\u578b\u5e7f\u544a\u4f4d\uff1atag=" + tag + ", placementId=" + placementId);
                // 自定义的场次ID可以直接使用
                if (!TextUtils.isEmpty(placementId)) {
                    result = new AdConfig.AdPlacement();
                    result.setPlacementId(placementId);
                }
            }
            return result;
        }

        public final AdConfig.AdPlacement findByName(List<AdConfig.AdPlacement> list, String name) {
            AdConfig.AdPlacement result = null;
            AdConfig.AdPlacement defaultPlacement = null;
            // Example: entries A(alias "a"), B(default) and C(alias "c"). Tag "c" returns C, and
            // tag "x" or an empty tag returns B; without B's flag it returns A. Null entries are
            // skipped, and if several entries are flagged default, the last one visited wins.
            if (list != null && list.size() > 0) {
                for (AdConfig.AdPlacement it : list) {
                    if (it == null) {
                        continue;
                    }
                    if (it.isDefault()) {
                        defaultPlacement = it;
                    }
                    if (!TextUtils.isEmpty(name) && name.equals(it.getName())) {
                        result = it;
                        break;
                    }
                }
                if (result == null) {
                    result = defaultPlacement != null ? defaultPlacement : list.get(0);
                }
            }
            return result;
        }

        public final AdConfig.AdPlacement findByPlacementId(List<AdConfig.AdPlacement> list,
                                                       String placementId) {
            AdConfig.AdPlacement result = null;
            AdConfig.AdPlacement defaultPlacement = null;
            // The search matches findByName but compares placement IDs. An ID missing from the
            // list still falls back to the default or first entry, so selectPlacement's
            // bare-placement fallback applies only when this returns null.
            if (list != null && list.size() > 0) {
                for (AdConfig.AdPlacement it : list) {
                    if (it == null) {
                        continue;
                    }
                    if (it.isDefault()) {
                        defaultPlacement = it;
                    }
                    if (!TextUtils.isEmpty(placementId) && placementId.equals(it.getPlacementId())) {
                        result = it;
                        break;
                    }
                }
                if (result == null) {
                    result = defaultPlacement != null ? defaultPlacement : list.get(0);
                }
            }
            return result;
        }
    }
}
