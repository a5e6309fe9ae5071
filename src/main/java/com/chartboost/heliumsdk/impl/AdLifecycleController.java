/*
 * Drives each ad placement through loading, showing and removal, keyed by ad type plus placement
 * name in a shared AdStore. The public calls hand their work to a two-thread executor. processLoad
 * marks the ad as loading and asks the partner controller to load it. Its callback, requestBids,
 * then either requests bids directly (banners) or first runs a client-side auction over matching
 * proxy bids. Outcomes come back as EventBus events: a ranked list moves the ad to state 2 and
 * caches markup, a load moves it to 3 and sends a win notice, a show moves it through 4 and 5, and
 * a close or error removes it. The event handlers lock the AdStore while they read and update it,
 * and every developer listener call is posted to the main thread through mainHandler.
 */
package com.chartboost.heliumsdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.ad.HeliumAd;
import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.domain.Ad;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.domain.Bids;
import com.chartboost.heliumsdk.domain.ProxyBid;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;
import com.chartboost.heliumsdk.utils.LogController;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the end to end lifecycle of ads.
 */
public class AdLifecycleController {

    /**
     * Network event queue.
     */
    public final RequestExecutor networkQueue;

    /**
     * Bid Manager
     */
    public final BidManager bidManager;

    /**
     * Executor that runs the load, show and finalize work
     */
    public final Executor executor;

    /**
     * Stores the ads that are currently being managed by the lifecycle controller.
     */
    public final AdStore adStore;

    /**
     * Holds the partner proxies that load and show the ads
     */
    public final PartnerController partnerRegistry;

    /**
     * The number of ads shown per ad type. Sent along with the bid requests.
     */
    public int interstitialShownCount;
    /**
     * Incremented in onHeliumAdShown for type 1 events. processLoad copies it into shownCount for
     * the bid request of a rewarded load.
     */
    public int rewardedShownCount;
    /**
     * Incremented in onHeliumAdShown for type 2 events. processLoad copies it into shownCount for
     * the bid request of a banner load.
     */
    public int bannerShownCount;

    /**
     * Requests the bids for a placement
     */
    public final BidLoader bannerLoader;

    /**
     * Provides the auction engine for on the client bidding ads
     */
    public final AuctionManager auctionManager;

    /**
     * A handler tied to the main thread Looper
     */
    public final Handler mainHandler;

    /**
     * Value 0 is the state a placement returns to after a failed ranked list or after a banner
     * shows successfully. processLoad accepts a new load from it.
     */
    public static final int IDLE_STATE = 0;

    /**
     * Collaborators are stored as given and the three counters start at zero. The work executor
     * and the main-thread handler are created here rather than passed in.
     */
    public AdLifecycleController(
            BidManager bidManager,
            PartnerController partnerRegistry,
            BidLoader bannerLoader,
            RequestExecutor queue,
            AuctionManager auctionManager,
            AdStore adStore) {
        this.bidManager = bidManager;
        this.partnerRegistry = partnerRegistry;
        this.networkQueue = queue;
        this.bannerLoader = bannerLoader;
        this.auctionManager = auctionManager;
        interstitialShownCount = 0;
        rewardedShownCount = 0;
        bannerShownCount = 0;
        // Subscribes every @Subscribe method of this instance to the process-wide default
        // EventBus. The matching unregister is in finalize.
        EventBus.getDefault().register(this);
        this.adStore = adStore;
        // Two worker threads, so a load, a show and a finalize for the same placement can run at
        // the same time and finish in any order relative to each other.
        this.executor = Executors.newFixedThreadPool(2);
        // Bound to the main Looper, so every developer listener callback posted below runs on the
        // UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The RewardedCallback is given the same handler, queue, url, method, body and retryCount that
     * build the request. The request is then run on the queue's own executor, not on this
     * controller's executor.
     */
    public static void sendRequest(final Handler mainHandler, final RequestExecutor queue, final String url, final String method, final JSONObject body, final int retryCount) {
        RewardedCallback listener = new RewardedCallback(retryCount, mainHandler, queue, url, method, body);

        JsonPostRequest request = new JsonPostRequest(listener, url, method, body);
        queue.executor.execute(new RequestExecutor.RequestTask(request));
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Removes this instance from the default EventBus after the superclass finalizer has run.
        EventBus.getDefault().unregister(this);
    }


    //region Developer-facing Public API

    /**
     * Loads an ad. An ad is only loaded when the placement is not already loading, loaded or showing.
     *
     * @param heliumAd loaded ad
     */
    public void loadAd(final HeliumAd heliumAd) {
        // A null ad is only logged. Nothing is queued and no listener is told.
        if (heliumAd == null) {
            LogController.i("Can't load ad. HeliumAd is null");
        } else {
            // processLoad runs on the worker pool, so this returns before any state has changed.
            executor.execute(() -> processLoad(heliumAd));
        }
    }

    /**
     * Checks whether the current ad instance is ready to be shown.
     *
     * @param heliumAd loaded ad
     * @return true if the ad is ready to be shown, false otherwise
     */
    public boolean isReady(HeliumAd heliumAd) {
        // Readiness is decided only by the partner proxy of the active bid. A missing ad, bid
        // list, active bid or proxy each leaves the result false.
        boolean isReady = false;
        // The key is built from the ad type and placement name, not from the HeliumAd object
        // itself.
        AdIdentifier adIdentifier = new AdIdentifier(heliumAd.getAdType(), heliumAd.getPlacementName());
        Ad ad = adStore.ads.get(adIdentifier);

        if (ad != null) {
            Bids bids = ad.bids;
            if (bids != null && bids.getActiveBid() != null) {
                BasePartnerProxy proxy = partnerRegistry.partnerProxies.get(ad.bids.getActiveBid().partnerName);
                if (proxy != null) {
                    isReady = proxy.readyToShow(ad.bids.getActiveBid());
                }
            }

            int state = ad.state;
            // A loaded ad (state 3) whose proxy now reports it is not ready moves to state 6.
            // processLoad does not reject that state, so the next loadAd starts a fresh load, and
            // processShow refuses to show it.
            if (state == 3) {
                // The ad is marked as loaded but the partner can no longer show it
                if (!isReady) {
                    adStore.setAdState(adIdentifier, 6);
                }
            }
        }
        return isReady;
    }

    /**
     * Shows the current ad if one has been loaded into the SDK
     */
    public void showAd(final HeliumAd heliumAd) {
        if (heliumAd == null) {
            LogController.i("Can't show ad. HeliumAd is null");
        } else {
            executor.execute(() -> processShow(heliumAd));
        }
    }

    //endregion

    //region SDK-exposed internal api

    /**
     * Finalizes an ad and it will no longer be managed by the SDK
     */
    public void finalizeAd(final HeliumAd heliumAd) {
        if (heliumAd == null) {
            LogController.i("Can't finalize ad. HeliumAd is null");
        } else {
            executor.execute(() -> removeAd(heliumAd));
        }
    }

    //endregion

    //region private work functions

    /**
     * Removes the ad instance from the ad storage
     */
    private void removeAd(final HeliumAd heliumAd) {
        // Runs on the worker pool. No listener is notified of the removal.
        AdIdentifier adIdentifier = new AdIdentifier(heliumAd.getAdType(), heliumAd.getPlacementName());
        adStore.removeAd(adIdentifier);
    }

    private void processLoad(final HeliumAd heliumAd) {
        // Work for loadAd. It either rejects the load through the developer listener or marks the
        // ad as loading and starts the partner load.
        AdIdentifier adIdentifier = new AdIdentifier(heliumAd.getAdType(), heliumAd.getPlacementName());

        Ad ad = adStore.ads.get(adIdentifier);

        // An existing Ad for this key is reused and rebound to the newest HeliumAd, so later
        // callbacks go to the caller's latest instance.
        if (ad == null) {
            ad = new Ad(heliumAd);
        } else {
            ad.heliumAd = heliumAd;
        }

        // Refresh analytics flow tracker
        if (SdkConfig.loadTrackingEnabled) {
            StringBuilder b = new StringBuilder();

            // The session id is created on the first tracked load and shared through
            // DeviceEnvironment with every later load.
            if (DeviceEnvironment.sessionId == null) {
                String s = UUID.randomUUID().toString();
                DeviceEnvironment.sessionId = s;
            }

            // The load id is the session id followed by the current millisecond clock, e.g.
            // session id s at 12345 ms gives s12345. When tracking is off, loadId is not
            // refreshed, so the auctionId read below keeps the value from an earlier load.
            ad.loadId = b.append(DeviceEnvironment.sessionId).append(System.currentTimeMillis()).toString();
            // Reports the load with the state name the ad had before this call, since state is
            // only changed further down. Rejected loads are reported too.
            networkQueue.executor.execute(new RequestExecutor.RequestTask(new AdLoadRequest(adIdentifier.placementName, adIdentifier.getPlacementType(), ad.loadId, ad.stateName(), new DiscardingCallback(this))));
        }

        // States 1 (set below), 2 (ranked list ready), 3 (loaded) and 5 (shown without error)
        // block a new load. Every other state, including 0, 4 and 6, falls through to a fresh
        // load.
        if (ad.state == 1 || ad.state == 2 || ad.state == 3 || ad.state == 5) {
            // If you try and load an ad when it is not a valid state we immediately notify with an error
            switch (heliumAd.getAdType()) {
                case 0: { // interstitial
                    mainHandler.post(() -> {
                        HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) heliumAd;
                        interstitialAd.heliumInterstitialAdListener.didCache(
                                heliumAd.getPlacementName(),
                                new HeliumAdError("Interstitial Load Failed, placement is already loading", 11));
                    });
                    break;
                }
                case 1: { // rewarded
                    mainHandler.post(() -> {
                        HeliumRewardedAd rewardedAd = (HeliumRewardedAd) heliumAd;
                        rewardedAd.heliumRewardedAdListener.didCache(
                                heliumAd.getPlacementName(),
                                new HeliumAdError("Rewarded Load Failed, placement is already loading", 11));
                    });
                    break;
                }
                case 2: { // banner
                    // Auto-refresh loads with suppressed listeners only log, so a refresh that
                    // collides with a load in progress does not surface an error to the developer.
                    if (((HeliumBannerAd) heliumAd).getShouldSuppressListeners()) {
                        LogController.w("Banner Load Failed, placement is already loading during auto refresh");
                    } else {
                        HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) heliumAd).getHeliumBannerAdListener();
                        // A null listener means the banner has none attached, so the error is only
                        // logged.
                        if (bannerAdListener != null) {
                            mainHandler.post(() ->
                                    bannerAdListener.didCache(
                                            heliumAd.getPlacementName(),
                                            new HeliumAdError("Banner Load Failed, placement is already loading", 11)));
                        } else {
                            LogController.e("The Helium SDK Banner is detached on load error");
                        }
                    }
                    break;
                }
            }
        } else {
            // The state and store are updated before partner loading starts, so a later loadAd for
            // this key that reaches the check above is rejected.
            ad.state = 1;

            adStore.ads.put(ad.adIdentifier, ad);

            String auctionId = ad.loadId;
            int adType = ad.adIdentifier.adType;
            int shownCount;
            // The counter is copied now, so shows that complete while bids are being requested do
            // not change the value sent.
            switch (adType) {
                case 0:
                    shownCount = interstitialShownCount;
                    break;
                case 1:
                    shownCount = rewardedShownCount;
                    break;
                case 2:
                    shownCount = bannerShownCount;
                    break;
                default:
                    shownCount = 0;
            }
            // Only banners (type 2) take the direct bid path in requestBids. Other types first
            // look for proxy bids.
            boolean isBidRequest = adType == 2;

            AdLifecycleController self = this;
            // requestBids is passed as a callback, so bids are requested only when the partner
            // controller invokes it, and then with the values captured here.
            partnerRegistry.loadAd(adIdentifier, () -> self.requestBids(
                    isBidRequest,
                    heliumAd,
                    adIdentifier,
                    auctionId,
                    shownCount));
        }
    }

    private void requestBids(boolean isBidRequest, final HeliumAd heliumAd, final AdIdentifier adIdentifier, final String auctionId, final int shownCount) {
        // Used only when proxy bids exist. When the AuctionManager reports the auction complete,
        // it requests bids with no banner size, using the load id as the auction id.
        AuctionManager.Listener listener = new AuctionManager.Listener() {
            @Override
            public void onAuctionComplete(AdIdentifier identifier) {
                bannerLoader.loadBids(heliumAd.getKeywords(), identifier, auctionId, null, shownCount);
            }
        };
        // Banners pass their size, and every other path passes null.
        if (isBidRequest) {
            bannerLoader.loadBids(
                    heliumAd.getKeywords(),
                    adIdentifier,
                    auctionId,
                    ((HeliumBannerAd) heliumAd).getSize(),
                    shownCount);
        } else {
            // Collect the proxy bids for this placement and run them before requesting the bids
            ArrayList<Bid> matchingBids = new ArrayList<>();
            // Scans every proxy bid the AuctionManager holds and keeps those for this placement.
            // For example, proxy bids keyed (0,a), (1,a) and (0,a) give two matches for (0,a).
            for (ProxyBid proxyBid : auctionManager.proxyBids) {
                Bid bid = proxyBid;
                if (bid.adIdentifier.equals(adIdentifier)) {
                    matchingBids.add(bid);
                }
            }
            // Without proxy bids, this is the same request the auction listener makes, only
            // sooner.
            if (matchingBids.isEmpty()) {
                bannerLoader.loadBids(heliumAd.getKeywords(), adIdentifier, auctionId, null, shownCount);
            } else {
                AuctionManager.PendingAuction pendingAuction = new AuctionManager.PendingAuction(adIdentifier, matchingBids, listener);
                // The pending auction is stored in pendingAuctions before any task is queued. One
                // ProxyBidTask per matching bid is queued before the single AuctionTask on the
                // AuctionManager executor.
                auctionManager.pendingAuctions.put(adIdentifier, pendingAuction);
                for (Bid bid : matchingBids) {
                    auctionManager.executor.execute(new ProxyBidTask(auctionManager, bid));
                }
                auctionManager.executor.execute(new AuctionTask(auctionManager, pendingAuction));
            }
        }
    }

    private void processShow(final HeliumAd heliumAd) {
        // Work for showAd. It checks the stored state, then hands the active bid to its partner
        // proxy or reports a show error.
        AdIdentifier adIdentifier = new AdIdentifier(heliumAd.getAdType(), heliumAd.getPlacementName());
        Ad ad = adStore.ads.get(adIdentifier);

        if (ad != null) {
            int state = ad.state;
            // Only states 2 (ranked list ready) and 3 (loaded) may show. Every other state reports
            // an error naming the current state.
            if (state != 3 && state != 2) {

                // If you try and show an ad but the state is not ready to be shown we report
                // an error through the listener
                switch (heliumAd.getAdType()) {
                    case 0: {
                        mainHandler.post(() -> {
                                    HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) heliumAd;
                                    interstitialAd.heliumInterstitialAdListener.didShow(
                                            heliumAd.getPlacementName(),
                                            new HeliumAdError("Interstitial Show Failed, state = " + ad.stateName(), 11));
                                }
                        );
                        break;
                    }
                    case 1: {
                        mainHandler.post(() -> {
                                    HeliumRewardedAd rewardedAd = (HeliumRewardedAd) heliumAd;
                                    rewardedAd.heliumRewardedAdListener.didShow(
                                            heliumAd.getPlacementName(),
                                            new HeliumAdError("Rewarded Show Failed, state = " + ad.stateName(), 11));
                                }
                        );
                        break;
                    }
                    case 2: {
                        // Banners in state 0 fail with no log and no listener call.
                        if (ad.state != 0) {
                            if (((HeliumBannerAd) heliumAd).getShouldSuppressListeners()) {
                                LogController.i(heliumAd.getPlacementName() + " Banner show failed");
                            } else {
                                HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) heliumAd).getHeliumBannerAdListener();
                                if (bannerAdListener != null) {
                                    mainHandler.post(() ->
                                            bannerAdListener.didShow(
                                                    heliumAd.getPlacementName(),
                                                    new HeliumAdError("Banner Show Failed, state = " + ad.stateName(), 11)));
                                } else {
                                    LogController.e("The Helium SDK Banner is detached on show failed.");
                                }
                            }
                        }
                        break;
                    }
                }
            } else {
                // State moves to 4 before any proxy check runs. A failed check is reported through
                // partnerRegistry.proxyListener rather than directly to the developer listener.
                adStore.setAdState(adIdentifier, 4);

                Bid activeBid = ad.bids.getActiveBid();
                BasePartnerProxy proxy = partnerRegistry.partnerProxies.get(activeBid.partnerName);
                // Checks run in this order: proxy present, ad type supported by the proxy, proxy
                // ready. The first failure is reported and show is not called.
                if (proxy == null) {
                    partnerRegistry.proxyListener.onPartnerProxyShowedAd(activeBid.adIdentifier,
                            new HeliumAdError("PartnerController failure, partner proxy is null", 11));
                } else if (!proxy.validAdTypes.contains(activeBid.adIdentifier.adType)) {
                    partnerRegistry.proxyListener.onPartnerProxyShowedAd(activeBid.adIdentifier,
                            new HeliumAdError("PartnerController failure, wrong ad type", 13));
                } else if (!proxy.isReady()) {
                    partnerRegistry.proxyListener.onPartnerProxyShowedAd(activeBid.adIdentifier,
                            new HeliumAdError("PartnerController failure, partner proxy is not ready", 7));
                } else {
                    proxy.show(activeBid);
                }
            }
        } else {
            // No stored Ad for this key, for example after finalizeAd or a close removed it, so
            // each type reports a lost-reference show error.
            switch (heliumAd.getAdType()) {
                case 0: {
                    mainHandler.post(() -> {
                                HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) heliumAd;
                                interstitialAd.heliumInterstitialAdListener.didShow(
                                        heliumAd.getPlacementName(),
                                        new HeliumAdError("Interstitial Show Failed, lost reference to ad", 11));
                            }
                    );
                    break;
                }
                case 1: {
                    mainHandler.post(() -> {
                                HeliumRewardedAd rewardedAd = (HeliumRewardedAd) heliumAd;
                                rewardedAd.heliumRewardedAdListener.didShow(
                                        heliumAd.getPlacementName(),
                                        new HeliumAdError("Rewarded Show Failed, lost reference to ad", 11));
                            }
                    );
                    break;
                }
                case 2: {
                    if (((HeliumBannerAd) heliumAd).getShouldSuppressListeners()) {
                        LogController.w(heliumAd.getPlacementName() + " Banner show lost reference to ad.");
                    } else {
                        HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) heliumAd).getHeliumBannerAdListener();
                        if (bannerAdListener != null) {
                            mainHandler.post(() ->
                                    bannerAdListener.didShow(
                                            heliumAd.getPlacementName(),
                                            new HeliumAdError("Banner Show Failed, lost reference to ad", 11)));
                        } else {
                            LogController.e("The Helium SDK Banner is detached on show failed.");
                        }
                    }
                    break;
                }
            }
        }
    }

    //endregion

    //region Auction Event Bus Listeners

    /**
     * Callback to notify when an ad has been shown. We also need to update the shown counters for the relevant ad type here.
     *
     * @param event HeliumAdShownEvent
     */
    @Subscribe
    public void onHeliumAdShown(HeliumAdShownEvent event) {
        // Counters are bumped for every shown event, with or without an error, before the adStore
        // lock is taken. The next processLoad of that type sends the new value.
        switch (event.adIdentifier.adType) {
            case 1:
                rewardedShownCount++;
                break;
            case 0:
                interstitialShownCount++;
                break;
            case 2:
                bannerShownCount++;
                break;
        }
        synchronized (adStore) {
            Ad ad = adStore.get(event.adIdentifier);
            if (ad != null) {
                // A failed show is logged to the server with the auction, partner and adapter
                // version, and the ad is dropped from the store.
                if (event.error != null) {
                    LogController.logErrorToServer(
                            ad.bids.getAuctionID(),
                            "b",
                            "show_ad",
                            ad.bids.getPartnerID(),
                            partnerRegistry.getVersionOfAdapter(ad.bids.getPartnerID()),
                            event.error
                    );
                    adStore.removeAd(event.adIdentifier);
                } else {
                    // A successful show marks state 5, which blocks reloading until the ad is
                    // closed or, for banners, reset just below.
                    adStore.setAdState(event.adIdentifier, 5);
                }

                // The listener is still notified after a removal, because ad was read beforehand.
                // event.error is passed through and is null on success.
                switch (ad.adIdentifier.adType) {
                    case 0: {
                        mainHandler.post(() -> {
                            HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) ad.heliumAd;
                            interstitialAd.heliumInterstitialAdListener.didShow(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 1: {
                        mainHandler.post(() -> {
                            HeliumRewardedAd rewardedAd = (HeliumRewardedAd) ad.heliumAd;
                            rewardedAd.heliumRewardedAdListener.didShow(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 2: {
                        if (((HeliumBannerAd) ad.heliumAd).getShouldSuppressListeners()) {
                            LogController.i(event.adIdentifier.placementName + " Banner didShow with error: " + event.error);
                        } else {
                            HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) ad.heliumAd).getHeliumBannerAdListener();
                            if (bannerAdListener != null) {
                                mainHandler.post(() ->
                                        bannerAdListener.didShow(
                                                event.adIdentifier.placementName,
                                                event.error
                                        ));
                            } else {
                                LogController.e("The Helium SDK Banner is detached on onHeliumAdShown.");
                            }
                        }

                        // Only banners go back to state 0 after a successful show, so the same
                        // placement can load again. Interstitial and rewarded ads stay at 5 until
                        // onHeliumAdClosed removes them.
                        if (ad.state == 5) {
                            adStore.setAdState(event.adIdentifier, 0);
                        }
                        break;
                    }
                }
            } else {
                LogController.e("Helium Ad failed to show, internal heliumError");
                LogController.logErrorToServer("", "b", "show_ad", "", "", new HeliumAdError("onHeliumAdShown event failed", 11));
            }
        }
    }

    /**
     * Callback to notify when the ad has been clicked on.
     *
     * @param event HeliumAdClickedEvent
     */
    @Subscribe
    public void onHeliumAdClicked(HeliumAdClickedEvent event) {
        synchronized (adStore) {
            Ad ad = adStore.get(event.adIdentifier);
            if (ad != null) {
                if (ad.bids != null) {
                    // Click tracking is sent only when bids exist, using their auction id. Its
                    // result is ignored.
                    networkQueue.executor.execute(new RequestExecutor.RequestTask(new ClickTrackingRequest(ad.bids.getAuctionID(), new AdRequest.ResponseCallback() {
                        @Override
                        public void onSuccess(AdRequest request, JSONObject jsonObject) {
                            //no-op
                        }

                        @Override
                        public void onFailure(AdRequest request, RequestError error) {
                            //no-op
                        }
                    })));
                }
                switch (ad.adIdentifier.adType) {
                    case 0: {
                        mainHandler.post(() -> {
                            HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) ad.heliumAd;
                            interstitialAd.heliumInterstitialAdListener.didClick(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 1: {
                        mainHandler.post(() -> {
                            HeliumRewardedAd rewardedAd = (HeliumRewardedAd) ad.heliumAd;
                            rewardedAd.heliumRewardedAdListener.didClick(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 2: {
                        // Banner clicks ignore getShouldSuppressListeners, unlike the load and
                        // show paths.
                        HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) ad.heliumAd).getHeliumBannerAdListener();
                        if (bannerAdListener != null) {
                            mainHandler.post(() -> bannerAdListener.didClick(event.adIdentifier.placementName, event.error));
                        } else {
                            LogController.e("The Helium SDK Banner is detached on onHeliumAdClosed.");
                        }
                        break;
                    }
                }
            } else {
                LogController.e("Helium Ad failed to click, internal heliumError");
                LogController.logErrorToServer("", "b", "click_ad", "", "", new HeliumAdError("onHeliumAdClicked event failed", 11));
            }
        }
    }

    /**
     * Callback to notify when an impression has been recorded.
     *
     * @param event HeliumAdImpressionRecordedEvent
     */
    @Subscribe
    public void onHeliumAdImpressionRecorded(HeliumAdImpressionRecordedEvent event) {
        synchronized (adStore) {
            Ad ad = adStore.get(event.adIdentifier);
            if (ad != null) {
                // Impression tracking is skipped when test mode is 1. Impressions never reach the
                // developer listener here.
                boolean sendAnalytics = HeliumSdk.getTestMode() != 1;
                if (sendAnalytics) {
                    networkQueue.executor.execute(new RequestExecutor.RequestTask(new ImpressionRequest(ad.bids.getAuctionID(), new AdRequest.ResponseCallback() {
                        @Override
                        public void onSuccess(AdRequest request, JSONObject jsonObject) {
                            //no-op
                        }

                        @Override
                        public void onFailure(AdRequest request, RequestError error) {
                            //no-op
                        }
                    })));
                }
            } else {
                // An impression for a key with no stored Ad is logged locally and to the server.
                LogController.e("Helium Ad failed to record impression, internal heliumError");
                LogController.logErrorToServer("", "b", "did_recorded_ad", "", "", new HeliumAdError("onHeliumAdImpressionRecorded event failed", 11));
            }
        }
    }

    /**
     * Callback to notify when an ad has been closed.
     *
     * @param event HeliumAdClosedEvent
     */
    @Subscribe
    public void onHeliumAdClosed(HeliumAdClosedEvent event) {
        synchronized (adStore) {
            Ad ad = adStore.get(event.adIdentifier);
            if (ad != null) {
                // Each close is passed on with event.error to the listener of the matching type.
                switch (ad.adIdentifier.adType) {
                    case 0: {
                        mainHandler.post(() -> {
                            HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) ad.heliumAd;
                            interstitialAd.heliumInterstitialAdListener.didClose(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 1: {
                        mainHandler.post(() -> {
                            HeliumRewardedAd rewardedAd = (HeliumRewardedAd) ad.heliumAd;
                            rewardedAd.heliumRewardedAdListener.didClose(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 2: {
                        HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) ad.heliumAd).getHeliumBannerAdListener();
                        if (bannerAdListener != null) {
                            mainHandler.post(() -> bannerAdListener.didClose(event.adIdentifier.placementName, event.error));
                        } else {
                            LogController.e("The Helium SDK Banner is detached on onHeliumAdClosed.");
                        }
                        break;
                    }
                }
                // Removal happens after the callbacks are posted. The posted lambdas hold ad, so
                // they still reach its HeliumAd, and the next load for this key builds a fresh Ad.
                adStore.removeAd(event.adIdentifier);
            }
        }
    }

    /**
     * Callback to notify when a reward has been earned.
     *
     * @param event HeliumAdDidReceiveRewardEvent
     */
    @Subscribe
    public void onHeliumAdDidReceiveRewardEvent(HeliumAdDidReceiveRewardEvent event) {
        synchronized (adStore) {
            Ad ad = adStore.get(event.adIdentifier);
            // Ignored unless the stored ad is rewarded (type 1).
            if (ad != null && ad.adIdentifier.adType == 1) {
                mainHandler.post(() -> {
                    HeliumRewardedAd rewardedAd = (HeliumRewardedAd) ad.heliumAd;
                    rewardedAd.heliumRewardedAdListener.didReceiveReward(event.adIdentifier.placementName, event.reward);
                });
                // Reward tracking is queued with the auction id. Its result is ignored.
                networkQueue.executor.execute(new RequestExecutor.RequestTask(new RewardTrackingRequest(ad.bids.getAuctionID(), new AdRequest.ResponseCallback() {
                    @Override
                    public void onSuccess(AdRequest request, JSONObject jsonObject) {
                        //no-op
                    }

                    @Override
                    public void onFailure(AdRequest request, RequestError error) {
                        //no-op
                    }
                })));

                HeliumAd heliumAd = ad.heliumAd;
                Bids bid = ad.bids;
                if (bid != null) {
                    if (heliumAd instanceof HeliumRewardedAd) {
                        // The reward callback request is sent only when the bids carry callback
                        // data.
                        RewardedCallbackData rewardedCallbackData = bid.getRewardedCallbackData();
                        if (rewardedCallbackData != null) {
                            // The payload combines the current time, the ad's custom data, and the
                            // revenue, price and partner of the bid carried by the event.
                            RewardedCallbackPayload m = new RewardedCallbackPayload(
                                    System.currentTimeMillis(),
                                    ((HeliumRewardedAd) heliumAd).getCustomData(),
                                    event.bid.adRevenue,
                                    event.bid.cpmPrice,
                                    event.bid.partnerName
                            );
                            JSONObject requestBody = null;
                            try {
                                // Only POST gets a body, formatted from the template body and then
                                // normalized. Other methods send a null body. The URL and the body
                                // are formatted with different second arguments.
                                if ("POST".equals(rewardedCallbackData.method)) {
                                    requestBody = new JSONObject(m.format(rewardedCallbackData.body, false));
                                    RewardedCallbackPayload.Companion.normalize(requestBody);
                                }
                                sendRequest(mainHandler, networkQueue, m.format(rewardedCallbackData.url, true), rewardedCallbackData.method, requestBody, rewardedCallbackData.maxRetries);
                            } catch (JSONException e) {
                                LogController.w("Unable to create rewarded callback request.");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback to notify when an ad has been loaded.
     *
     * @param event HeliumAdLoadedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onHeliumAdLoaded(HeliumAdLoadedEvent event) {
        // MAIN_ORDERED delivers this on the main thread through a queue. The banner view changes
        // below must happen on that thread.
        synchronized (adStore) {
            Ad ad = adStore.get(event.adIdentifier);
            if (ad != null) {
                // The Helium SDK could not complete loading the ad, failure occurred while loading with the adapter
                if (event.error != null) {
                    // A partner load failure is logged to the server and the ad is removed. The
                    // didCache calls further down still pass the error on.
                    LogController.logErrorToServer(
                            ad.bids.getAuctionID(),
                            "b",
                            "load_ad",
                            ad.bids.getPartnerID(),
                            partnerRegistry.getVersionOfAdapter(ad.bids.getPartnerID()),
                            event.error
                    );
                    adStore.removeAd(event.adIdentifier);
                } else {
                    // Helium ad loaded successfully
                    switch (ad.adIdentifier.adType) {
                        case 0: {
                            mainHandler.post(() -> {
                                HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) ad.heliumAd;
                                interstitialAd.heliumInterstitialAdListener.didReceiveWinningBid(event.adIdentifier.placementName, ad.bids.getBidInfo());
                            });
                            break;
                        }
                        case 1: {
                            mainHandler.post(() -> {
                                HeliumRewardedAd rewardedAd = (HeliumRewardedAd) ad.heliumAd;
                                rewardedAd.heliumRewardedAdListener.didReceiveWinningBid(event.adIdentifier.placementName, ad.bids.getBidInfo());
                            });
                            break;
                        }
                        case 2: {
                            if (((HeliumBannerAd) ad.heliumAd).getShouldSuppressListeners()) {
                                LogController.i(event.adIdentifier.placementName + " Banner auto refreshed didReceiveWinningBid: " + ad.bids.getBidInfo());
                            } else {
                                HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) ad.heliumAd).getHeliumBannerAdListener();
                                if (bannerAdListener != null) {
                                    mainHandler.post(() -> bannerAdListener.didReceiveWinningBid(event.adIdentifier.placementName, ad.bids.getBidInfo()));
                                } else {
                                    LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for didReceiveWinningBid");
                                }
                            }
                            break;
                        }
                    }
                    LogController.d("Helium Ad successfully loaded for " + event.adIdentifier);
                    // The win notice is queued, then state 3 lets processShow and isReady treat
                    // the ad as loaded.
                    networkQueue.executor.execute(new RequestExecutor.RequestTask(new WinNoticeRequest(ad.bids, new IgnoringCallback(this))));
                    adStore.setAdState(event.adIdentifier, 3);
                }
                // didCache runs for both outcomes with event.error, which is null on success. For
                // banners it also places the partner view.
                switch (ad.adIdentifier.adType) {
                    case 0: {
                        mainHandler.post(() -> {
                            HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) ad.heliumAd;
                            interstitialAd.heliumInterstitialAdListener.didCache(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 1: {
                        mainHandler.post(() -> {
                            HeliumRewardedAd rewardedAd = (HeliumRewardedAd) ad.heliumAd;
                            rewardedAd.heliumRewardedAdListener.didCache(event.adIdentifier.placementName, event.error);
                        });
                        break;
                    }
                    case 2: {
                        HeliumBannerAd bannerAd = (HeliumBannerAd) ad.heliumAd;
                        if (event.error != null) {
                            if (bannerAd.getShouldSuppressListeners()) {
                                LogController.i(event.adIdentifier.placementName + " Banner auto refresh failed onHeliumAdLoaded with error: " + event.error);
                            } else {
                                HeliumBannerAdListener bannerAdListener = bannerAd.getHeliumBannerAdListener();
                                if (bannerAdListener != null) {
                                    mainHandler.post(() -> bannerAdListener.didCache(event.adIdentifier.placementName, event.error));
                                } else {
                                    LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for did cache with " + event.error);
                                }
                            }
                        } else if (event.object != null) {
                            // The partner view is first detached from any earlier parent, since an
                            // Android View may have only one parent and addView would throw
                            // otherwise.
                            ViewGroup parent = (ViewGroup) event.object.getParent();
                            if (parent != null) {
                                parent.removeView(event.object);
                            }
                            if (bannerAd.getChildCount() >= 0) {
                                // Clears the previous banner content before the new view is added.
                                bannerAd.removeAllViews();
                                HeliumBannerAd.Size bannerSize = bannerAd.getSize();
                                // Sizes are density-independent pixels times density, truncated to
                                // int. For example, at density 2.0 LEADERBOARD is 1456 by 180 and
                                // MEDIUM is 600 by 500. At 1.5 any other size gives 480 by 75.
                                double scale = bannerAd.getContext().getResources().getDisplayMetrics().density;
                                FrameLayout.LayoutParams params;
                                if (HeliumBannerAd.Size.LEADERBOARD == bannerSize) {
                                    params = new FrameLayout.LayoutParams((int)(728.0 * scale), (int)(scale * 90.0));
                                } else if (HeliumBannerAd.Size.MEDIUM == bannerSize) {
                                    params = new FrameLayout.LayoutParams((int)(300.0 * scale), (int)(scale * 250.0));
                                } else {
                                    params = new FrameLayout.LayoutParams((int)(320.0 * scale), (int)(scale * 50.0));
                                }
                                // Centers the partner view inside the banner frame.
                                params.gravity = Gravity.CENTER;
                                bannerAd.addView(event.object, params);
                            }
                            if (bannerAd.getShouldSuppressListeners()) {
                                LogController.i(event.adIdentifier.placementName + " Banner loaded");
                            } else {
                                HeliumBannerAdListener bannerAdListener = bannerAd.getHeliumBannerAdListener();
                                if (bannerAdListener != null) {
                                    mainHandler.post(() -> bannerAdListener.didCache(event.adIdentifier.placementName, null));
                                } else {
                                    LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for didCache.");
                                }
                            }
                        } else {
                            // Neither an error nor a view: this is reported as a lost reference to
                            // the partner banner.
                            if (bannerAd.getShouldSuppressListeners()) {
                                LogController.w(event.adIdentifier.placementName + " Banner lost reference to partner banner");
                            } else {
                                HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) ad.heliumAd).getHeliumBannerAdListener();
                                if (bannerAdListener != null) {
                                    mainHandler.post(() -> bannerAdListener.didCache(
                                            event.adIdentifier.placementName,
                                            new HeliumAdError("Lost reference to partner banner", 7)));
                                } else {
                                    LogController.e("The Helium SDK Banner is detached on onHeliumAdLoaded for didCache lost banner reference error.");
                                }
                            }
                        }
                        break;
                    }
                }
            } else {
                // No stored Ad: the event is logged to the server and removal is still attempted
                // for the key.
                LogController.logErrorToServer("", "b", "load_ad", "", "", new HeliumAdError("onHeliumAdLoaded event failed", 11));
                adStore.removeAd(event.adIdentifier);
            }
        }
    }

    /**
     * Callback to notify when a ranked list of bids is ready. On success the bids are handed to the bid manager.
     *
     * @param event RankedListReadyEvent
     */
    @Subscribe
    public void onRankedListReady(RankedListReadyEvent event) {
        synchronized (adStore) {
            Ad ad = adStore.get(event.adIdentifier);
            if (ad != null) {
                // Bids are stored on the ad even on failure, so the server log below can read the
                // auction and partner ids from them.
                ad.bids = event.bids;
                adStore.ads.put(ad.adIdentifier, ad);
                if (event.error != null) {
                    // Error code 2 is not logged to the server, and every other error code is.
                    if (event.error.code != 2) {
                        LogController.logErrorToServer(
                                ad.bids.getAuctionID(),
                                "b",
                                "load_bid",
                                ad.bids.getPartnerID(),
                                partnerRegistry.getVersionOfAdapter(ad.bids.getPartnerID()),
                                event.error
                        );
                    }
                    // Failure returns the placement to state 0, so a new load is accepted, and the
                    // error goes to the listener through didCache.
                    adStore.setAdState(event.adIdentifier, 0);
                    switch (ad.adIdentifier.adType) {
                        case 0: {
                            mainHandler.post(() -> {
                                HeliumInterstitialAd interstitialAd = (HeliumInterstitialAd) ad.heliumAd;
                                interstitialAd.heliumInterstitialAdListener.didCache(
                                        event.adIdentifier.placementName,
                                        event.error
                                );
                            });
                            break;
                        }
                        case 1: {
                            mainHandler.post(() -> {
                                HeliumRewardedAd rewardedAd = (HeliumRewardedAd) ad.heliumAd;
                                rewardedAd.heliumRewardedAdListener.didCache(
                                        event.adIdentifier.placementName,
                                        event.error
                                );
                            });
                            break;
                        }
                        case 2: {
                            if (((HeliumBannerAd) ad.heliumAd).getShouldSuppressListeners()) {
                                LogController.i("Banner auto refresh failed during onRankedListReady with error: " + event.error);
                            } else {
                                HeliumBannerAdListener bannerAdListener = ((HeliumBannerAd) ad.heliumAd).getHeliumBannerAdListener();
                                if (bannerAdListener != null) {
                                    mainHandler.post(() -> bannerAdListener.didCache(event.adIdentifier.placementName, event.error));
                                } else {
                                    LogController.e("The Helium SDK Banner is detached on onRankedListReady.");
                                }
                            }
                            break;
                        }
                    }
                } else {
                    // On success the state becomes 2, the bids are registered in bidManager under
                    // their own adIdentifier, and their ad markup is cached.
                    adStore.setAdState(event.adIdentifier, 2);
                    Bids bids = ad.bids;
                    bidManager.bids.put(bids.adIdentifier, bids);
                    bidManager.cacheBidAdMarkup(bids);
                }
            } else {
                // A ranked list for a key with no stored Ad is logged locally and to the server
                // and is otherwise dropped.
                LogController.e("Helium Ad failed to load, internal Helium Error");
                LogController.logErrorToServer("", "b", "ranked_list_ready", "", "", new HeliumAdError("onRankedListReady event failed", 11));
            }
        }
    }

    //endregion
}
