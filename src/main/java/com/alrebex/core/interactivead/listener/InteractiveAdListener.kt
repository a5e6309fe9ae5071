/*
 * Callback contract for an interactive ad: load progress, play limits, show results, clicks, web
 * and H5 page loading, rewards, closing, and requests to jump to an outside page. The interface
 * itself sets no order for these calls.
 */
package com.alrebex.core.interactivead.listener

interface InteractiveAdListener {
    fun onProgress(progress: Int)
    fun onPlayMaxTimes(gameId: String, times: Int)

    fun onInteractiveShowSuccess()
    fun onInteractiveShowFailed(error: String?)
    fun onClickInteractive()

    fun onJump2OutSideBrowser(
        pageindexpageindexid: String?,
        packagename: String?,
        jumpurl: String?,
        jumptyp: Int
    )

    fun onWebViewLoadedSuccess(url: String?)
    fun onWebViewStart()

    fun onH5PageLoadStart()
    fun onH5PageLoadSuccess()
    fun onH5PageLoadFailed(error: String?)

    fun onRewarded()
    fun onAdClosed()
    fun onAdSelectShowSuccess(showMode: Int)
    /**
     * Takes the same nullable page, package, url and jump-type values as onJump2OutSideBrowser,
     * plus three strings that cannot be null.
     */
    fun onAdSelected(
        pageindexid: String?,
        packagename: String?,
        jumpurl: String?,
        jumptyp: Int,
        pDpUrl: String,
        pOfferId: String,
        pIconUrl: String
    )

    /**
     * url and error may be null here, so handlers must accept missing values alongside the HTTP
     * status code.
     */
    fun onWebViewLoadedFailure(
        url: String?,
        httpcode: Int,     // http错误码
        error: String?
    )
}
