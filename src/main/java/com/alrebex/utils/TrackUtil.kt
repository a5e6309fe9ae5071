package com.alrebex.utils

import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * Fires an offer's tracking URLs (impression, click notice, video progress); the answer is only
 * logged.
 */
object TrackUtil {

    fun trackUrl(url: String) {
        if (url.isBlank()) {
            return
        }
        HttpClient.request(url, null, object : RCustomResponseListener<String>() {
            override fun onRequestSucceed(what: Int, response: Response<String>?) {
                RXLogUtil.d("track ok $url")
            }

            override fun onCodeError(what: Int, response: Response<String>?) {
                RXLogUtil.e("track code ${response?.responseCode()} $url")
            }

            override fun onRequestFailed(what: Int, response: Response<String>?) {
                RXLogUtil.e("track failed $url")
            }
        })
    }
}
