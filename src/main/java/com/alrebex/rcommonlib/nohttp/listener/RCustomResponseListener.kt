package com.alrebex.rcommonlib.nohttp.listener

import com.alrebex.rcommonlib.nohttp.rest.Response

/**
 * Result of one HttpClient request, on the main thread: a 2xx answer goes to onRequestSucceed,
 * any other HTTP code (redirects are not followed) to onCodeError, and no answer at all to
 * onRequestFailed, whose response carries the exception.
 */
abstract class RCustomResponseListener<T> {

    open fun onRequestSucceed(what: Int, response: Response<T>?) {
    }

    open fun onCodeError(what: Int, response: Response<T>?) {
    }

    open fun onRequestFailed(what: Int, response: Response<T>?) {
    }
}
