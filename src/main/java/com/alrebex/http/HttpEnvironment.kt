package com.alrebex.http

import android.content.Context

/**
 * What HttpClient needs from its host: a context and whether to log requests.
 */
interface HttpEnvironment {
    val applicationContext: Context
    val isDebug: Boolean
}
