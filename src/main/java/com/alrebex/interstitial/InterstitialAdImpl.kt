/*
 * Controls one interstitial unit and registers itself in ControllerRegistry under its unit id;
 * release removes that entry only while it still points to this instance. Both isReady and show go
 * through checkReady, which looks up the unit's cached offer, decides whether its video or image
 * is usable, and passes the result, ids and reason to a callback. show sends analytics events and
 * then either starts RXInterstitialActivity with the unit id or reports a cache-null failure. The
 * activity finds this controller through the registry to reach the same listener adapter.
 */
package com.alrebex.interstitial

import android.content.Intent

import com.alrebex.RContext
import com.alrebex.RXError
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.core.AdStrategyController
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXGameListener
import com.alrebex.out.interstitial.RXInterstitialAd
import com.alrebex.out.interstitial.RXInterstitialEventListener
import com.alrebex.playercommon.business.RoulaxExoManager
import com.alrebex.tools.eventagent.sendAdEvent
import com.alrebex.utils.LocationUtil

internal class InterstitialAdImpl(private val unitId: String, callbackInfo: RXAdInfo) : AdStrategyController(unitId), RXInterstitialAd {

    /**
     * The activity calls this adapter after fetching the controller from ControllerRegistry, so
     * listeners set on this controller receive the activity's show, click, close and failure
     * callbacks.
     */
    val listenerAdapter = InterstitialListenerAdapter(callbackInfo)
    val callbackInfo = callbackInfo

    override fun getAdType(): Int {
        return 287
    }

    override fun isReady(): Boolean {
        // innerSdk is false here, so the event is named "rx_inter_isReady"; show passes true and
        // produces "rx_inter_sdk_isReady" instead.
        return checkReady { isReady, requestId, offerId, msg ->
            sendIsReadyEvent(false, offerId, requestId, isReady, msg)
        }
    }

    /**
     * Property initializers declared above run before this block, so listenerAdapter already
     * exists when the controller becomes reachable through the registry.
     */
    init {
        ControllerRegistry.register(unitId, this)
    }

    override fun release() {
        // Only this controller's own registration is removed; a newer one for the unit stays.
        if (ControllerRegistry.lookup(unitId) === this) {
            ControllerRegistry.unregister(unitId)
        }
    }

    override fun setInterstitialEventListener(listener: RXInterstitialEventListener) {
        listenerAdapter.setEventListener(listener)
    }

    override fun setRXGameListener(listener: RXGameListener) {
        listenerAdapter.setGameListener(listener)
    }

    override fun show() {
        checkReady { isReady, requestId, offerId, msg ->
            val templateId = template.templateId.toString()
            sendAdEvent("rx_show_inter", unitId, templateId, offerId, requestId, historicTimes)
            sendIsReadyEvent(true, offerId, requestId, isReady, msg)
            if (isReady) {
                val context = RContext.getInstance().context
                val intent = Intent(context, RXInterstitialActivity::class.java).apply {
                    // Starting an activity from a context that is not an Activity requires
                    // NEW_TASK, and RContext's context is not guaranteed to be one.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The activity uses this unit id to read the cached offer and to look up this
                    // controller again.
                    putExtra("unit_id", unitId)
                }
                context.startActivity(intent)
                // The success event is sent as soon as the launch request is made, before the
                // activity has loaded or displayed the creative.
                sendAdEvent("rx_show_inter_success", unitId, templateId, offerId, requestId, historicTimes)
            } else {
                // The offer is null here, so the adapter's cache removal is skipped.
                listenerAdapter.onAdShowFail(null, RXError.CACHE_NULL)
                sendAdEvent("rx_show_inter_failure", unitId, templateId, offerId, requestId, historicTimes, msg)
            }
        }
    }

    // Checks whether the cached offer's creative is available and reports the outcome to the callback.
    private fun checkReady(checkCallback: (Boolean, String, String, String) -> Unit): Boolean {
        // Outcomes: no offer gives false with "cache ad is null"; a video creative whose file is
        // not cached gives "video source not ready"; a non-video creative with an empty image
        // gives "image null"; anything else is ready.
        val interOffer = InterstitialRepository.getInterstitialByUnitId(unitId)

        val offerId: String
        val requestId: String
        var msg = ""
        val result = if (interOffer != null) {
            offerId = interOffer.offerId
            requestId = interOffer.requestId
            // For video creatives, readiness depends on the player cache holding videoUrl, not on
            // the image string.
            if (LocationUtil.isInterVideo(template.templateId, interOffer.image)) {
                if (RoulaxExoManager.isCached(
                        RContext.getInstance().context,
                        interOffer.videoUrl
                    )
                ) {
                    true
                } else {
                    msg = "video source not ready"
                    false
                }
            } else {
                if (interOffer.image.isEmpty()) {
                    msg = "image null"
                    false
                } else {
                    true
                }
            }
        } else {
            // Events for a missing offer carry empty offer and request ids.
            offerId = ""
            requestId = ""
            msg = "cache ad is null"
            false
        }
        // The callback runs synchronously before returning, so show launches the activity from
        // inside this call.
        checkCallback.invoke(result, requestId, offerId, msg)
        return result
    }

    private fun sendIsReadyEvent(
        innerSdk: Boolean,
        offerId: String,
        requestId: String,
        isReady: Boolean,
        msg: String
    ) {
        val params = hashMapOf<String, Any>(
            "isReady" to isReady
        )
        // A reason is attached only on the not-ready paths, because only those set a message.
        if (msg.isNotEmpty()) {
            params["reason"] = msg
        }
        sendAdEvent(
            if (innerSdk) "rx_inter_sdk_isReady" else "rx_inter_isReady",
            unitId,
            template.templateId.toString(),
            offerId,
            requestId,
            historicTimes,
            params
        )
    }
}
