package com.alrebex.click2.listener

import com.alrebex.click.listener.OnJSInterfaceListener

/**
 * Empty [OnJSInterfaceListener], for callers that want only a few of its callbacks.
 */
open class OnJSInterfaceListenerAdapter : OnJSInterfaceListener {
    override fun onProgress(progress: Int) {}

    override fun onRewarded() {}

    override fun onClickInteractive() {}

    override fun onInteractiveShowSuccess() {}

    override fun onInteractiveShowFailed(error: String?) {}

    override fun onAdSelectShowSuccess(showMode: Int) {}

    override fun onAdSelected(pageindexid: String?, packagename: String?, jumpurl: String?, jumptyp: Int, pDpUrl: String, pOfferId: String, pIconUrl: String) {}

    override fun onAdClosed() {}

    override fun onJump2OutSideBrowser(pageindexpageindexid: String?, packagename: String?, jumpurl: String?, jumptyp: Int) {}

    override fun onPlayMaxTimes(gameId: String, times: Int) {}

    override fun onH5PageLoadSuccess() {}

    override fun onH5PageLoadFailed(error: String?) {}

    override fun onH5PageLoadStart() {}
}
