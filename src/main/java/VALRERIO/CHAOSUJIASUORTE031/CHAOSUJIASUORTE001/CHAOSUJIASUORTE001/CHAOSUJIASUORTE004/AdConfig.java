/*
 * Builds one ad configuration: a name, tag and unit ID, plus one placement list for each of five
 * formats (banner, interstitial, native, reward, splash). Callers fill it through the add methods.
 * Each add wraps an ID, an alias and a default flag into an AdPlacement and appends it to that
 * format's list. AdProviderImpl's slot builder later reads the lists through the getters and picks
 * one placement ID by ID, by alias, by default flag or by list position.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {

    public String getName() {
        return name;
    }

    /**
     * 配置标签
     */
    public String name;


    public String getTag() {
        return tag;
    }

    /**
     * 配置场次备注
     */
    public String tag;
    /**
     * 广告联合ID
     */
    public String unitId;
    /**
     * 各项配置
     */
    public List<AdPlacement> bannerPlacements;
    /**
     * Each list stays null until the first accepted add for its format, so every placement getter
     * can return null, and readers must handle null as well as an empty list.
     */
    public List<AdPlacement> interstitialPlacements;
    public List<AdPlacement> nativePlacements;
    public List<AdPlacement> rewardPlacements;
    public List<AdPlacement> splashPlacements;

    public List<AdPlacement> getNativePlacements() {
        return nativePlacements;
    }

    public List<AdPlacement> getInterstitialPlacements() {
        return interstitialPlacements;
    }

    public List<AdPlacement> getBannerPlacements() {
        return bannerPlacements;
    }

    public List<AdPlacement> getRewardPlacements() {
        return rewardPlacements;
    }

    public List<AdPlacement> getSplashPlacements() {
        return splashPlacements;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 增加广告位置配置
     *
     * @param placementId 场次ID
     * @param name        场次自定义别名
     * @param isDefault   是否默认（场次标识获取失败时，默认使用此场次）
     */
    public void addBannerPlacement(String placementId, String name, boolean isDefault) {
        // An empty or null placement ID makes the call a silent no-op, so the list may stay null.
        // Duplicates are not checked, so adding the same ID twice stores two entries. Several
        // entries may be flagged default; the slot lookup then keeps the last flagged one it
        // passes.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setName(name);
        placement.setDefault(isDefault);

        // Creating the list lazily here is what keeps it null until a placement is accepted.
        if (bannerPlacements == null) {
            bannerPlacements = new ArrayList<>();
        }
        bannerPlacements.add(placement);
    }

    /**
     * 增加广告位置配置
     *
     * @param placementId 场次ID
     * @param name        场次自定义别名
     * @param isDefault   是否默认（场次标识获取失败时，默认使用此场次）
     */
    public void addInterstitialPlacement(String placementId,
                                         String name, boolean isDefault) {
        // The steps match the banner variant and only the target list differs. The order of adds
        // matters, because the lookup falls back to the first entry when no alias, ID or default
        // matches.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setName(name);
        placement.setDefault(isDefault);
        if (interstitialPlacements == null) {
            interstitialPlacements = new ArrayList<>();
        }
        interstitialPlacements.add(placement);
    }

    /**
     * 增加广告位置配置
     *
     * @param placementId 场次ID
     * @param name        场次自定义别名
     * @param isDefault   是否默认（场次标识获取失败时，默认使用此场次）
     */
    public void addNativePlacement(String placementId,
                                   String name, boolean isDefault) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setName(name);
        placement.setDefault(isDefault);
        if (nativePlacements == null) {
            nativePlacements = new ArrayList<>();
        }
        nativePlacements.add(placement);
    }

    /**
     * 增加广告位置配置
     *
     * @param placementId 场次ID
     * @param name        场次自定义别名
     * @param isDefault   是否默认（场次标识获取失败时，默认使用此场次）
     */
    public void addRewardPlacement(String placementId,
                                   String name, boolean isDefault) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setName(name);
        placement.setDefault(isDefault);
        if (rewardPlacements == null) {
            rewardPlacements = new ArrayList<>();
        }
        rewardPlacements.add(placement);
    }

    /**
     * 增加广告位置配置
     *
     * @param placementId 场次ID
     * @param name        场次自定义别名
     * @param isDefault   是否默认（场次标识获取失败时，默认使用此场次）
     */
    public void addSplashPlacement(String placementId, String name, boolean isDefault) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdPlacement placement = new AdPlacement();
        placement.setPlacementId(placementId);
        placement.setName(name);
        placement.setDefault(isDefault);

        if (splashPlacements == null) {
            splashPlacements = new ArrayList<>();
        }
        splashPlacements.add(placement);
    }

    /**
     * 一个广告位
     */
    public static class AdPlacement {

        public String getPlacementId() {
            return placementId;
        }

        public String getName() {
            return name;
        }

        public boolean isDefault() {
            return isDefault;
        }

        /**
         * 广告位ID
         */
        public String placementId;
        /**
         * 广告位别名
         */
        public String name;
        /**
         * 是否默认
         */
        public boolean isDefault;

        /**
         * The slot lookup chooses a placement with this flag when no entry matches the requested
         * alias or ID.
         */
        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
