/*
 * Provides the single shared entry point for recording named events. init connects one sender to
 * both the chosen scheduler and a direct scheduler, loads or creates a persistent client id, and
 * replays locally cached events. After that, sendEvent and sendEventNow build an Event carrying
 * the current user id, client id and common parameters, and hand it to the matching scheduler. Any
 * send made before init completes is logged and dropped.
 */
package com.alrebex.track

import android.content.Context
import android.util.Log
import com.alrebex.rcommonlib.nohttp.NoHttp
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil
import com.alrebex.track.RXEventConfig.PREFS_NAME
import com.alrebex.track.RXEventConfig.TAG
import com.alrebex.track.RXEventConfig.UNIQUE_ID_KEY
import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler
import com.alrebex.track.scheduler.impl.DirectEventScheduler
import com.alrebex.track.scheduler.impl.QueuedEventScheduler
import com.alrebex.track.sender.EventSender
import com.alrebex.track.sender.impl.DefaultEventSender
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * @Description: rx sdk的统计功能，全局只能调用init方法一次
 */
class RXEvent private constructor() {

    /**
     * 默认的事件scheduler
     */
    private lateinit var mEventScheduler: EventScheduler

    /**
     * 立即发送消息的scheduler
     */
    private val immediateScheduler = DirectEventScheduler()

    /**
     * 是否已初始化，全局只能init一次
     */
    private var initialized = false

    /**
     * 用于发送消息的Component
     */
    private lateinit var mSender: EventSender

    /**
     * 对外的context
     */
    private lateinit var mContext: WeakReference<Context>
    /**
     * Returns null once the context passed to init has been garbage-collected. Because mContext is
     * lateinit, reading this before init throws.
     */
    val context
        get() = mContext.get()

    /**
     * 客户传递来的common参数
     */
    private var commonParams: Map<String, Any?>? = null

    /**
     * 用户id
     */
    private var userId: String? = null

    /**
     * 客户端的唯一标识
     */
    private var uniqueId: String? = null

    /**
     * 初始化rx sdk
     */
    fun init(
        pContext: Context,
        pSender: EventSender? = null,
        pScheduler: EventScheduler? = null,
        pUserId: String? = null,
        pCommonParams: Map<String, Any?>? = null
    ) {
        // A repeated init returns here, so senders, schedulers, user ids and parameters passed in
        // later are ignored.
        if (initialized) return

        NoHttp.initialize(pContext)
        // This must come before loadOrCreateUniqueId and flushCachedEvents, because both read
        // context, and the database behind EventRepository needs it.
        mContext = WeakReference(pContext)

        mSender = pSender ?: DefaultEventSender()

        mEventScheduler = pScheduler ?: QueuedEventScheduler()
        mEventScheduler.setSender(mSender)

        // 本地立即发送消息
        immediateScheduler.setSender(mSender)

        userId = pUserId
        // Replaces any value set through setCommonParams before init, even with null; userId above
        // behaves the same way.
        commonParams = pCommonParams
        uniqueId = loadOrCreateUniqueId()

        // 加载初始化前缓存的事件
        flushCachedEvents()

        // This is set last, so if an earlier step throws, sends stay disabled and a later init
        // reruns every step.
        initialized = true
    }

    /**
     * 事件发送
     *
     * @param pEventName 事件名称
     * @param pCustomParams 自定义参数
     */
    fun sendEvent(pEventName: String, pCustomParams: Map<String, Any?>? = null) {
        if (!initialized) {
            Log.i(TAG, "please init first before call sending event")
            return
        }

        // The event is built at this call, so it keeps the user id and parameters current now
        // rather than at delivery.
        mEventScheduler.persistEvent(buildEvent(pEventName, pCustomParams))
    }

    /**
     * 立即发送事件
     *
     * @param pEventName 事件名称
     * @param pCustomParams 自定义参数
     */
    fun sendEventNow(pEventName: String, pCustomParams: Map<String, Any?>? = null) {
        if (!initialized) {
            Log.i(TAG, "please init first before call sending event")
            return
        }

        // Skips the scheduler chosen in init and goes to the DirectEventScheduler.
        immediateScheduler.persistEvent(buildEvent(pEventName, pCustomParams))
    }

    /**
     * 设置common参数
     */
    fun setCommonParams(pCommonParams: Map<String, Any?>) {
        this.commonParams = pCommonParams
    }

    /**
     * 设置userId
     */
    fun setUserId(pUserId: String) {
        userId = pUserId
    }

    /**
     * 底层构建event
     *
     * @param pEventName 事件名称
     */
    private fun buildEvent(pEventName: String, pCustomParams: Map<String, Any?>? = null): Event {
        // A null id becomes an empty string and a null map becomes an empty map, so createEvent
        // never receives null.
        return Event.createEvent(
            pEventName,
            userId ?: "",
            uniqueId ?: "",
            commonParams ?: mutableMapOf(),
            pCustomParams ?: mutableMapOf()
        )
    }

    private fun flushCachedEvents() {
        // The first access to EventRepository opens the database. Each cached event goes through
        // sendEvent, not persistEvent.
        val cachedEvents = EventRepository.getAllEvents()
        for (event in cachedEvents) {
            immediateScheduler.sendEvent(event)
        }
    }

    private fun loadOrCreateUniqueId(): String {
        val spId = SharedPreferencesUtil.getString(context, PREFS_NAME, UNIQUE_ID_KEY, null)
        // A stored id is reused, so it stays the same across launches. Otherwise a random UUID is
        // saved and returned.
        return spId ?: let {
            val generatedId = UUID.randomUUID().toString()
            SharedPreferencesUtil.putString(context, PREFS_NAME, UNIQUE_ID_KEY, generatedId)
            generatedId
        }
    }

    companion object {
        /**
         * Created once with the class, so every caller shares it. This is why init is guarded.
         */
        val instance = RXEvent()
    }
}
