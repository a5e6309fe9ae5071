/*
 * Handles a click that opens an interactive ad page. openTargetIf completes at once, and
 * openTarget launches the page through InteractiveAdLauncher with a listener that forwards most
 * page events to the JS interface listener. When the page reports a selected ad, that ad becomes a
 * fresh click: the factory builds a handler for its jump type and passes it a WrappedClickInfo.
 * That wrapper combines the selected ad's package, URL, jump type and offer id with the original
 * click's context, user agent and other content. How openTarget completes depends on the original
 * ad's offer type.
 */
package com.alrebex.click2.handler

import android.content.Context
import com.alrebex.bean.SuperAd
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener
import com.alrebex.core.interactivead.InteractiveAdLauncher
import com.alrebex.core.interactivead.listener.InteractiveAdListener
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * 互动广告页面点击处理器
 */
internal class InteractiveClickHandler(
    private val unitId: String,
    private val clickJumpListener: OnClickJumpListener?,
    private val jsInterfaceListener: OnJSInterfaceListener?
) : BaseClickHandler(unitId, clickJumpListener, jsInterfaceListener) {

    override fun shouldJumpAfterClick(): Boolean {
        return true
    }

    /**
     * Ignores jumpSucceed and the click data; this handler has nothing to prepare before
     * openTarget.
     */
    override fun openTargetIf(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        jumpSucceed: Boolean,
        doComplete: (Boolean) -> Unit
    ) {
        doComplete.invoke(true)
    }

    override fun openTarget(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        doComplete: (Boolean) -> Unit
    ) {
        // The listener captures doComplete and clickInfo, so later page events can still finish
        // this click or start a nested one.
        InteractiveAdLauncher.launch(clickInfo.applicationContext, unitId, clickResult.targetUrl, object : InteractiveAdListener {
            override fun onInteractiveShowSuccess() {
                jsInterfaceListener?.onInteractiveShowSuccess()
            }

            override fun onInteractiveShowFailed(error: String?) {
                jsInterfaceListener?.onInteractiveShowFailed(error)
            }

            // This event and the next two WebView events are dropped rather than forwarded.
            override fun onWebViewStart() {
            }

            override fun onWebViewLoadedFailure(url: String?, httpcode: Int, error: String?) {
            }

            override fun onWebViewLoadedSuccess(url: String?) {
            }

            override fun onJump2OutSideBrowser(pageIndexId: String?, packageName: String?, jumpUrl: String?, jumpType: Int) {
                jsInterfaceListener?.onJump2OutSideBrowser(pageIndexId, packageName, jumpUrl, jumpType)
            }

            override fun onProgress(progress: Int) {
                jsInterfaceListener?.onProgress(progress)
            }

            override fun onRewarded() {
                jsInterfaceListener?.onRewarded()
            }

            override fun onAdClosed() {
                jsInterfaceListener?.onAdClosed()
            }

            override fun onAdSelected(
                pageIndexId: String?,
                packageName: String?,
                jumpUrl: String?,
                jumpType: Int,
                pDpUrl: String,
                pOfferId: String,
                pIconUrl: String
            ) {
                RXLogUtil.d("onAdSelected: $pageIndexId, $packageName, $jumpUrl, $jumpType, $pDpUrl, $pOfferId, $pIconUrl")
                // Null strings from the page become empty strings for the nested click, while the
                // listener below still receives the original nullable values.
                showInteractiveAd(clickInfo, pageIndexId ?: "", packageName ?: "", jumpUrl ?: "", jumpType, pDpUrl, pOfferId, pIconUrl)
                jsInterfaceListener?.onAdSelected(pageIndexId, packageName, jumpUrl, jumpType, pDpUrl, pOfferId, pIconUrl)
            }

            override fun onPlayMaxTimes(gameId: String, times: Int) {
                jsInterfaceListener?.onPlayMaxTimes(gameId, times)
            }

            override fun onH5PageLoadStart() {
                jsInterfaceListener?.onH5PageLoadStart()
            }

            override fun onH5PageLoadFailed(error: String?) {
                // For offer type 1, this callback and onH5PageLoadSuccess report the result;
                // doComplete runs before the listener is notified.
                doComplete.invoke(false)
                jsInterfaceListener?.onH5PageLoadFailed(error)
            }

            override fun onH5PageLoadSuccess() {
                doComplete.invoke(true)
                jsInterfaceListener?.onH5PageLoadSuccess()
            }

            override fun onAdSelectShowSuccess(showMode: Int) {
                jsInterfaceListener?.onAdSelectShowSuccess(showMode)
            }

            override fun onClickInteractive() {
                jsInterfaceListener?.onClickInteractive()
            }
        })

        // adInfo must be non-null. For any offer type other than 1, the click is reported
        // successful right after launching, without waiting for the page to load.
        val adInfo: SuperAd = clickInfo.adInfo!!
        if (adInfo.offerType != 1) {
            doComplete.invoke(true)
        }
    }

    private fun showInteractiveAd(
        clickInfo: ClickableInfo,
        pageIndexId: String,
        packageName: String,
        jumpUrl: String,
        jumpType: Int,
        pDpUrl: String,
        pOfferId: String,
        pIconUrl: String
    ) {
        // The nested handler is built with null listeners, so its jump and JS callbacks go
        // nowhere; the selected ad's jumpType alone picks the handler kind.
        val clickHandler = ClickHandlerFactory(unitId, null, null)
            .createHandler(jumpType)
        clickHandler.doClick(
            WrappedClickInfo(
                clickInfo,
                packageName,
                this,
                jumpType,
                jumpUrl,
                pOfferId
            ),
            true
        )
    }

    /**
     * Adapts the original click to a selected ad: context, otherContent and ua pass through
     * unchanged, while adInfo describes the selected ad.
     */
    internal class WrappedClickInfo(
        private val clickInfo: ClickableInfo,
        private val packageName: String,
        private val handler: InteractiveClickHandler,
        private val jumpType: Int,
        private val jumpUrl: String,
        private val offerId: String
    ) : ClickableInfo {

        override val adInfo: SuperAd
            get() {
            // A new WrappedAdInfo is built on every access, so repeated reads share no state.
            return WrappedAdInfo(packageName, handler, jumpType, jumpUrl, offerId, clickInfo)
        }

        override val applicationContext: Context?
            get() {
            return clickInfo.applicationContext
        }

        override val otherContent: String
            get() {
            return clickInfo.otherContent
        }

        override val ua: String
            get() {
            return clickInfo.ua
        }

        /**
         * Holds the original click rather than its ad, so the offer type is read from the original
         * ad each time it is requested.
         */
        class WrappedAdInfo(
            private val packageName: String,
            private val handler: InteractiveClickHandler,
            private val jumpType: Int,
            private val jumpUrl: String,
            private val offerId: String,
            private val adInfo: ClickableInfo,
        ) : SuperAd() {

            override fun getOfferType(): Int {
                // Throws if the original click has no ad info.
                val clickInfoAdInfo: SuperAd = adInfo.adInfo!!
                return clickInfoAdInfo.offerType
            }

            override fun getUniqueId(): String {
                // The value changes between calls: for unitId "42" at a current time of 5000 ms it
                // returns "42_5000", and a later call returns a different value.
                return "${handler.unitId}_${System.currentTimeMillis()}"
            }

            override fun isWebviewSpider(): Boolean {
                return false
            }

            override fun getPackageName(): String {
                return packageName
            }

            override fun getClickJumpUrl(): String {
                return jumpUrl
            }

            override fun getClickJumpType(): Int {
                return jumpType
            }

            override fun getOfferId(): String {
                return offerId
            }
        }
    }
}
