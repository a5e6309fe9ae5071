/*
 * Describes an SDK failure as a string code plus a message. The companion holds the numeric code
 * strings and prebuilt instances for common cases. Callers get them from failure callbacks such as
 * RXSDK.RXSDKInitListener.onSDKInitFailure.
 */
package com.alrebex

/**
 * Because this is a data class, equality and hashCode use both code and msg. RXError("9001",
 * "AppId Empty") equals EMPTY_APP_ID, while the same code with another message does not.
 */
data class RXError(val code: String,val msg: String){

    companion object{
        /**
         * The codes are decimal strings, not numbers, so compare them with string equality against
         * these constants.
         */
        const val ERROR_CODE_EMPTY_APP_ID = "9001" //appId为空
        const val ERROR_CODE_EMPTY_UNIT_ID = "9002" //unitId为空
        const val ERROR_CODE_NOT_INITIALIZED = "9003" //SDK未初始化
        const val ERROR_CODE_INITIALIZING = "9004" //SDK初始化中
        const val ERROR_CODE_BAD_INIT_RESPONSE = "9005" //SDK初始化失败
        const val ERROR_CODE_APP_ID_NOT_MATCH = "9006" //appId未匹配
        const val ERROR_CODE_NOT_BID = "9007" //无填充
        const val ERROR_CODE_SERVE_ERROR = "9008" //广告服务错误
        const val ERROR_CODE_AD_REQUESTING = "9009" //广告加载中
        const val ERROR_CODE_AD_LOAD_TIMEOUT = "9010" //广告加载超时
        const val ERROR_CODE_AD_ERROR_OFFER = "9011" //offer错误
        const val ERROR_CODE_VIDEO_LOAD_TIMEOUT = "9013" //视频加载超时
        const val ERROR_CODE_AD_LESS_SHOW_LOCATION = "9014" //广告暴光不足
        /**
         * 9012 is declared after 9014, so the block is not in numeric order; look up a code by its
         * value, not its position.
         */
        const val ERROR_CODE_AD_CREATE = "9012" //广告创建失败
        const val ERROR_CODE_AD_RENDER = "9015" //广告渲染失败
        /**
         * AD_CREATE, AD_RENDER, VIDEO_PLAY_FAIL and INTERSTITIAL_UNKNOWN_ERROR are declared only
         * as code strings and have no prebuilt RXError in this companion.
         */
        const val ERROR_CODE_VIDEO_PLAY_FAIL = "9017" //视频播放失败
        const val ERROR_CODE_INTERSTITIAL_UNKNOWN_ERROR = "9019" //插屏未知错误
        const val ERROR_CODE_MISSING_AD_LIBRARY = "9020" //广告库缺失
        val EMPTY_APP_ID = RXError(ERROR_CODE_EMPTY_APP_ID, "AppId Empty")
        val EMPTY_UNIT_ID = RXError(ERROR_CODE_EMPTY_UNIT_ID, "UnitId Empty")
        val NOT_INITIALIZED= RXError(ERROR_CODE_NOT_INITIALIZED, "SDK Not Initialized")
        val INITIALIZING = RXError(ERROR_CODE_INITIALIZING, "SDK is Initializing")
        val BAD_INIT_RESPONSE = RXError(ERROR_CODE_BAD_INIT_RESPONSE, "Parse Response Error")
        val APP_ID_NOT_MATCH = RXError(ERROR_CODE_APP_ID_NOT_MATCH, "AppId Not Match")
        val NOT_BID = RXError(ERROR_CODE_NOT_BID, "No Bid")
        val SERVE_ERROR = RXError(ERROR_CODE_SERVE_ERROR, "Serve Error")
        val AD_REQUESTING = RXError(ERROR_CODE_AD_REQUESTING, "Ad Requesting")
        val AD_LOAD_TIMEOUT= RXError(ERROR_CODE_AD_LOAD_TIMEOUT, "Ad Load Timeout")
        val AD_ERROR_OFFER= RXError(ERROR_CODE_AD_ERROR_OFFER, "Ad Offer Error")
        val VIDEO_LOAD_TIMEOUT= RXError(ERROR_CODE_VIDEO_LOAD_TIMEOUT, "Video Load Timeout")
        val AD_LESS_SHOW_LOCATION= RXError(ERROR_CODE_AD_LESS_SHOW_LOCATION, "Exposure Not Enough")
        /**
         * CACHE_NULL and INTERSTITIAL_HTTP_ERROR pass their codes as literals, because no named
         * constant holds 9016 or 9018.
         */
        val CACHE_NULL = RXError("9016","Ad Cache Null")
        val INTERSTITIAL_HTTP_ERROR = RXError("9018","Interstitial Http Error")
        val AD_MISSING_AD_LIBRARY = RXError(ERROR_CODE_MISSING_AD_LIBRARY, "The library of this ad type is missing, please check your implementations")
    }

    /**
     * Adapts numeric codes and nullable messages to the primary constructor. For example,
     * RXError(404, null) gives code "404" and msg "".
     */
    constructor(code : Int,msg : String?) : this(code.toString(),msg ?: "")
}
