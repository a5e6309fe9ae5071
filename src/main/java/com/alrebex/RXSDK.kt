/*
 * Singleton entry point that initializes the SDK and creates ad objects. init moves the work to a
 * background thread. There, realInitialize queues the listener, uses initState and stateLock to
 * stop repeated or overlapping starts, records whether the user is new and their uid, and sets up
 * the HTTP, tracing and event modules. It then loads settings from a valid database cache or from
 * a network request. Both paths end in InitSuccessAction or InitFailureAction, which set
 * initState, call and remove every queued listener under listenerLock, and send a tracking event.
 */
package com.alrebex

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.alrebex.cache.database.CacheDatabase
import com.alrebex.core.SdkAdDispatcher
import com.alrebex.core.SettingSaver
import com.alrebex.http.HttpClient
import com.alrebex.http.HttpEnvironment
import com.alrebex.out.RXSdkAd
import com.alrebex.rcommonlib.ext.getMd5
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.tools.NetworkTools
import com.alrebex.rcommonlib.tools.ThreadPoolManage
import com.alrebex.rcommonlib.utils.DeviceUtil
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil
import com.alrebex.rcommonlib.utils.runFalse
import com.alrebex.tools.ParamsTool
import com.alrebex.tools.eventagent.REvent
import com.alrebex.tools.trace.TraceTool
import com.alrebex.track.RXEvent
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object RXSDK {

    /**
     * Set inside realInitialize under stateLock before any module setup, because initRxUid and
     * initModules read it.
     */
    private var appId: String? = null
    val appID: String?
        get() = appId

    /**
     * Computed once per initialization by checkNewUser, then sent as new_user in RXEvent's common
     * params.
     */
    private var isNewUser: Boolean = false

    // 0 未初始化, 1 初始化成功, 2 初始化失败, 3 初始化中
    @Volatile
    private var initState = 0
    /**
     * Lets only one thread move initState to 3 and run the setup sequence.
     */
    private val stateLock = Any()
    /**
     * Empty until initRxUid fills it from preferences or generates it, so RXUid reads "" before
     * init has run.
     */
    private var rxuid: String = ""


    val RXUid: String
        get() = rxuid

    /**
     * Returns at once and does not throw. The outcome reaches initListener through
     * onSDKInitSuccess or onSDKInitFailure, and a null listener gets no report.
     */
    fun init(appId: String, initListener: RXSDKInitListener?) {

        ThreadPoolManage.runOnSubThread {
            realInitialize(initListener, appId)
        }

    }


    /**
     * The listener is queued before any early return, so a call that arrives while another thread
     * is initializing is still notified when that run dispatches.
     */
    private fun realInitialize(listener: RXSDKInitListener?, appId: String) {

        // 保存sdk初始化结束事件
        listener?.let {
            synchronized(listenerLock){
                initListeners.add(it)
            }
            RXLogUtil.d("setting RXSDKInitListener success, initListener != null")
        }

        // 重复调用初始化
        if (isInitialized()) {
            synchronized(listenerLock) {
                // Removing the listener right after the direct callback keeps a later dispatch
                // from calling it a second time.
                listener?.onSDKInitSuccess().also { initListeners.remove(listener) }
            }
            return
        }

        // 为空
        if (TextUtils.isEmpty(appId)) {
            synchronized(listenerLock) {
                listener?.onSDKInitFailure(RXError.EMPTY_APP_ID).also { initListeners.remove(listener) }
            }
            return
        }

        // This lock-free check drops callers while a run is in progress, and their listener stays
        // queued. State 2 (failure) passes this check, so calling init again after a failure
        // retries.
        if (initState == 3) return

        synchronized(stateLock) {
            // Checked again under the lock, because two threads can both pass the check above
            // before either sets state 3.
            if (initState == 3) return;
            initState = 3
            this.appId = appId
            RXLogUtil.d("setting appid success, appid:${this.appId}")

            // Order matters. isNewUser and rxuid must be ready before initModules puts them into
            // RXEvent's common params, and requestSettings needs the HTTP environment that
            // initModules sets.
            checkNewUser()
            initRxUid()
            initModules()
            requestSettings()
        }
    }

    private fun checkNewUser() {
        val context = RContext.getInstance().getContext()
        // A stored 0, or no stored value, means this install has never run init. Writing 1 makes
        // the next process read it as an existing user.
        isNewUser = SharedPreferencesUtil.getInt(context, "sp_sdk", "sp_sdk_is_new_user", 0) == 0
        if (isNewUser) {
            SharedPreferencesUtil.putInt(
                RContext.getInstance().getContext(),
                "sp_sdk",
                "sp_sdk_is_new_user",
                1
            )
        }
    }

    /**
     * A value already in memory wins. Otherwise a stored uid is reused. Only when both are empty
     * is a new uid made: the MD5 of the current time, process id, Android id and appId, which is
     * then saved so later launches reuse it.
     */
    private fun initRxUid() {
        if (rxuid.isEmpty()) {
            val context = RContext.getInstance().getContext()
            var uid = SharedPreferencesUtil.getString(
                context,
                "rx_user",
                "rx_uid",
                ""
            )
            rxuid = uid
            if (rxuid.isEmpty()) {
                uid =
                    "${System.currentTimeMillis()}${DeviceUtil.getAppProcessId()}${DeviceUtil.getAndroidId(
                        context
                    )}$appId".getMd5()
                rxuid = uid
                SharedPreferencesUtil.putString(
                    context,
                    "rx_user",
                    "rx_uid",
                    uid
                )
            }
        }
    }

    /**
     * Runs under stateLock on the init thread. The context comes from RContext each time it is
     * needed.
     */
    private fun initModules() {
        HttpClient.setEnvironment(RXSdkHttpConfig())
        NetworkTools.registerNetworkCallback(RContext.getInstance().getContext())
        ParamsTool.structureCommonParams()//预先构建公共参数
        REvent.init(RContext.getInstance().getContext(), appId)

        TraceTool.apply {
            init(RContext.getInstance().getContext().applicationContext as Application)
            // realInitialize assigns appId before calling initModules, so the !! sees the value
            // just set.
            setCustomData("RXSDK_APPID", appId!!)
            setCustomData("RXSDK_VERSION", "2110")
        }

        // RXEvent gets a newly built common-params map with new_user (1 on the first run, else 0)
        // and rxuid added.
        RXEvent.instance
            .init(
                RContext.getInstance().getContext().applicationContext,
                pCommonParams = ParamsTool.structureCommonParams().apply {
                    put("new_user", if (isNewUser) 1 else 0)
                    put("rxuid", RXUid)
                }
            )
    }

    /**
     * 创建rxSdkAd对象
     */
    fun createRXSdkAd(): RXSdkAd {
        // Each call returns a new SdkAdDispatcher, so callers keep their own instance.
        return SdkAdDispatcher()
    }

    //is rsdk init success
    fun isInitialized(): Boolean {
        // Only state 1 counts. Not started (0), failed (2) and in progress (3) all return false.
        return initState == 1
    }

    fun setThrowableLogMode(throwableMode: Boolean) {
        // Changes the shared log configuration for the whole process, not for one instance.
        Const.LOG_CONFIG.onlineThrowable = throwableMode
    }


    /**
     * Read and written only while holding listenerLock. The dispatch actions empty it as they call
     * each listener.
     */
    private val initListeners: MutableList<RXSDKInitListener> = mutableListOf()
    private val listenerLock = Any()
    /**
     * Set to true only on the cached-settings path. notifyInitSuccess and notifyInitFailure pass
     * its current value to runFalse.
     */
    private val initStarted: AtomicBoolean = AtomicBoolean(false)


    /**
     * A cache that is valid but holds no settings rows does not count, so the network request runs
     * instead.
     */
    private fun hasValidSettingCache(): Boolean {
        return CacheDatabase.getInstance().getSettingDao().run {
            isCacheValid() && getSettingAll().isNotEmpty()
        }
    }

    /**
     * isFirst is true when settings came from the network and false when they came from the cache,
     * and it is reported on the rx_init_success event.
     */
    class InitSuccessAction(val isFirst: Boolean) : () -> Unit {
        override fun invoke() {
            dispatchInitSuccess()
        }

        private fun dispatchInitSuccess() {
            // Set before the listeners run, so isInitialized() already returns true inside
            // onSDKInitSuccess.
            initState = 1
            synchronized(listenerLock) {
                // Iterator removal calls each queued listener once and leaves the list empty, so a
                // later dispatch does not repeat it.
                with(initListeners.iterator()) {
                    while (hasNext()) {
                        next().onSDKInitSuccess()
                        remove()
                    }
                }
            }
            RXEvent.instance.sendEvent(
                pEventName = "rx_init_success",
                pCustomParams = mutableMapOf("is_first" to isFirst)
            )
        }
    }

    /**
     * Every failure path (HTTP code error, request failure, bad status, parse error, null
     * response) ends here, and all of them report BAD_INIT_RESPONSE to listeners.
     */
    object InitFailureAction : () -> Unit {
        override fun invoke() {
            dispatchInitFailure()
        }

        private fun dispatchInitFailure() {
            // Moving to state 2 lets a later init call get past the in-progress check and try
            // again.
            initState = 2
            synchronized(listenerLock) {
                with(initListeners.iterator()) {
                    while (hasNext()) {
                        next().onSDKInitFailure(RXError.BAD_INIT_RESPONSE)
                        remove()
                    }
                }
            }
            RXEvent.instance.sendEvent(
                pEventName = "rx_init_failure",
                pCustomParams = mutableMapOf("is_first" to false)
            )
        }
    }

    /**
     * The rx_init event is sent before the source of the settings is chosen, so every
     * initialization attempt reports it.
     */
    private fun requestSettings() {
        RXEvent.instance.sendEvent(pEventName = "rx_init")
        if (hasValidSettingCache()) {
            notifyInitSuccess(isFirst = false)
            // This is set after notifyInitSuccess, so that call still reads the earlier value of
            // initStarted.
            initStarted.set(true)
        } else {
            HttpClient.request(Const.Config.RSTANDARD_SETTING_URL, ParamsTool.structureCommonParams(), InitResponseListener())
        }
    }

    /**
     * Maps the three HTTP outcomes to notifyInitSuccess or notifyInitFailure. Success needs a
     * non-null response whose JSON has status 1.
     */
    class InitResponseListener : RCustomResponseListener<String>() {

        override fun onCodeError(what: Int, response: Response<String>?) {
            RXLogUtil.d("初始化响应失败! 看看错误码-httpcode: [${response!!.responseCode()}] --> ：$response")
            notifyInitFailure()
        }

        override fun onRequestFailed(what: Int, response: Response<String>?) {
            val exception = response?.getException()
            RXLogUtil.d("SDK初始化失败!看看网络原因还是服务器原因？请求:[${Const.Config.RSTANDARD_SETTING_URL}]$response ---> ${exception?.message}")
            notifyInitFailure()
        }

        override fun onRequestSucceed(what: Int, response: Response<String>?) {
            with(response) {
                if (this != null) {
                    val responseData = this.get()
                    try {
                        val jsonObject = JSONObject(responseData)
                        // A missing status defaults to 2, so {"msg":"x"} is treated as a failure,
                        // while {"status":1,"data":{...}} saves data and succeeds with isFirst
                        // true.
                        val status: Int = jsonObject.optInt("status", 2)
                        if (status == 1) {
                            // The state becomes 1 before saving. If JSONObject or saveSettings
                            // throws, the catch below calls notifyInitFailure, which sets the
                            // state back to 2.
                            initState = 1
                            val data = jsonObject.optJSONObject("data")
                            SettingSaver().saveSettings(data)
                            notifyInitSuccess(isFirst = true)
                        } else {
                            RXLogUtil.d("RSDK init failure! Error code: " + jsonObject.optInt("status") + " Error msg: " + jsonObject.optString("msg"))
                            notifyInitFailure()
                        }
                    } catch (e: Exception) {
                        if (Const.LOG_CONFIG.debug){
                            e.printStackTrace()
                        }
                        RXLogUtil.d("RSDK init failure! Parse params error: " + e.message)
                        notifyInitFailure()
                    }
                } else {
                    RXLogUtil.d("RSDK init failure! Server response is empty")
                    notifyInitFailure()
                }
            }
        }
    }

    /**
     * Wraps the success dispatch in an action object and passes it, with initStarted's current
     * value, to runFalse.
     */
    internal fun notifyInitSuccess(isFirst : Boolean) {
        runFalse(initStarted.get(), InitSuccessAction(isFirst))
    }

    internal fun notifyInitFailure() {
        runFalse(initStarted.get(), InitFailureAction)
    }

    /**
     * Its properties are getters, so HttpClient reads the current context and debug flag on every
     * access and not a copy taken at setup.
     */
    class RXSdkHttpConfig : HttpEnvironment {


        /**
         * 提供上下文
         */
        override val applicationContext: Context
            get() = RContext.getInstance().getContext()

        /**
         * 网络请求是否是debug模式
         */
        override val isDebug: Boolean
            get() = Const.LOG_CONFIG.debug
    }


    /**
     * Exactly one of these methods is called for each queued listener, and the listener is then
     * removed from the queue.
     */
    interface RXSDKInitListener {
        fun onSDKInitSuccess()
        fun onSDKInitFailure(error: RXError)
    }


}
