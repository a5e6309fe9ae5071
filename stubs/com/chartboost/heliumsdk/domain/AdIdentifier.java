/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.domain;

/**
 * One placement of one ad type (0 interstitial, 1 rewarded, 2 banner); a map key.
 */
public class AdIdentifier {
    public final int adType;
    public final String placementName;

    public AdIdentifier(int adType, String placementName) {
        this.adType = adType;
        this.placementName = placementName;
    }

    public String getPlacementType() {
        switch (adType) {
            case 0:
                return "interstitial";
            case 1:
                return "rewarded";
            case 2:
                return "banner";
            default:
                return "unknown";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdIdentifier)) {
            return false;
        }
        AdIdentifier other = (AdIdentifier) o;
        return adType == other.adType && (placementName == null ? other.placementName == null : placementName.equals(other.placementName));
    }

    @Override
    public int hashCode() {
        return adType * 31 + (placementName == null ? 0 : placementName.hashCode());
    }

    @Override
    public String toString() {
        return getPlacementType() + "/" + placementName;
    }
}
