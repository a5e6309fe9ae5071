/*
 * Adapts a separate native ad SDK to the AnyThink custom native adapter so that it can join
 * client-side bidding. startBiddingRequest first reads showFlag from the local extras, then the
 * app id from the server extras, and initialises the SDK with that id. When initialisation
 * succeeds, it reads the unit id and loads native ads. Outcomes reach AnyThink through the bidding
 * listener's onC2SBiddingResultWithCache, either as a failure message or as a price with a wrapped
 * ad. The first loaded ad is kept in mRXNativeAd, which the load callback sets and destory clears.
 */
package com.sydevik.lib_ads.mp.native_ad;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RadNativeAd;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.nativead.RXNativeAd;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MPNativeAdAdapter extends CustomNativeAdapter {

    private String TAG=getClass().getSimpleName();

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map1) {

    }

    @Override
    public String getNetworkName() {
        return null;
    }

    @Override
    public void destory() {
        // Clears the ad kept by the last successful load.
        if(mRXNativeAd!=null){
            mRXNativeAd = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return null;
    }

    @Override
    public String getNetworkSDKVersion() {
        return null;
    }
    /**
     * Written from inside the asynchronous load callback, not from startBiddingRequest itself.
     */
    private RXNativeAd mRXNativeAd;
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> map1, ATBiddingListener listener) {
        // Defaults to false, so a request with no showFlag key counts as a preload and fails at
        // once.
        boolean showFlag = false;
        if(map1.containsKey("showFlag")){
            // The value is cast and unboxed, so it must be a Boolean.
            showFlag = (boolean)map1.get("showFlag");
            AdLog.debugWithTag(TAG,"showFlag:"+showFlag+"   has:"+map1.containsKey("showFlag"));
        }
        if(showFlag==false){
            // Fails without touching the SDK.
            listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("is preload"), null);
            return true;
        }

        String appId = "";
        try {
            // requireNonNull turns a missing appid into an exception; the catch logs it and leaves
            // appId empty.
            appId = Objects.requireNonNull(serverExtras.get("appid")).toString();

        } catch (Exception e) {
            AdLog.debugWithTag(TAG, e.getMessage());
        } finally {
            // The finally block picks the outcome, so an absent key and an empty value both take
            // the "appid is empty" branch.
            if (!TextUtils.isEmpty(appId)) {
                // Initialisation reports back through this listener, so the unit lookup and load
                // only happen after success.
                RXSDK.INSTANCE.init(appId, new RXSDK.RXSDKInitListener() {
                    @Override
                    public void onSDKInitSuccess() {

                        String unitId = "";
                        try {
                            // Uses the same missing-key handling as appid.
                            unitId = Objects.requireNonNull(serverExtras.get("unit")).toString();

                        } catch (Exception e) {
                            AdLog.debugWithTag(TAG, e.getMessage());
                        } finally {
                            if (!TextUtils.isEmpty(unitId)) {
                                RXSDK.INSTANCE.createRXSdkAd().loadNative(context, unitId, 3, 0, new RXSdkAd.RXNativeAdListener() {
                                    @Override
                                    public void failure(RXAdInfo adInfo, List<RXError> errorList) {
                                        AdLog.debugWithTag(TAG, "loadNative failure");
                                        for(int i = 0;i< errorList.size();i++){
                                            AdLog.debugWithTag(TAG, "native on load fail: " + errorList.get(i));
                                        }
                                        // Logs every error before failing the bid.
                                        listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("loadNative failure"), null);
                                    }

                                    @Override
                                    public void success(RXAdInfo adInfo, List<? extends RXNativeAd> adList) {
                                        AdLog.debugWithTag(TAG, "loadNative success");

                                        if (adList.size() > 0) {
                                            // Only the first ad of the list is kept and wrapped in
                                            // a RadNativeAd for the bidding result.
                                            mRXNativeAd = adList.get(0);
                                            RadNativeAd mRadNativeAd = new RadNativeAd(mRXNativeAd,context);
                                            // The token is the unit id with the current
                                            // milliseconds appended, so unit "u1" at 5000 gives
                                            // "u15000".
                                            listener.onC2SBiddingResultWithCache(ATBiddingResult.success(adInfo.getPrice(), adInfo.getUnitId() + System.currentTimeMillis(), null, ATAdConst.CURRENCY.RMB), mRadNativeAd);
                                        }
                                    }
                                });

                            } else {
                                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("unitId is empty"), null);

                            }
                        }
                    }

                    @Override
                    public void onSDKInitFailure(RXError rxError) {
                        // Passes the SDK's own error message as the failure reason.
                        listener.onC2SBiddingResultWithCache(ATBiddingResult.fail(rxError.getMsg()), null);

                    }
                });
            } else {
                listener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid is empty"), null);

            }
        }

        // Results arrive through the listener, possibly later from the SDK callbacks.
        return true;
    }
}
