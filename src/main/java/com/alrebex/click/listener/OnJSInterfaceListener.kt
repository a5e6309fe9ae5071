package com.alrebex.click.listener

/**
 * Callbacks raised by the interactive H5 page; every member is abstract, so implementers must
 * override all of them, even unused ones (or extend OnJSInterfaceListenerAdapter).
 */
interface OnJSInterfaceListener {

    // progress 是当前的进度
    fun onProgress(progress: Int)

    // Rewarded 回调
    fun onRewarded()

    fun onClickInteractive();

    fun onInteractiveShowSuccess();

    fun onInteractiveShowFailed(error: String?);

    fun onAdSelectShowSuccess(showMode: Int);

    fun onAdSelected(pageindexid: String?, packagename: String?, jumpurl: String?, jumptyp: Int, pDpUrl: String, pOfferId: String, pIconUrl: String)

    fun onAdClosed();

    fun onJump2OutSideBrowser(pageindexpageindexid: String?, packagename: String?, jumpurl: String?, jumptyp: Int)

    fun onPlayMaxTimes(gameId: String, times: Int)

    fun onH5PageLoadSuccess();

    fun onH5PageLoadFailed(error: String?);

    fun onH5PageLoadStart();
}
