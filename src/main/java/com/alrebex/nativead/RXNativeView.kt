/*
 * Shows one native offer inside a ConstraintLayout, picking its layout from the unit's template
 * and reporting render, show, click and close through a NativeAdTracker. render must run once on
 * the main thread; it inflates the layout, binds the offer and sets hasRendered. The show report
 * is queued either by initView, when the window is already visible, or later by
 * onWindowVisibilityChanged, with hasCallbackShown keeping it to one. A NativeOfferRequestEngine
 * delivers new offers, which are rebound into the same layout, and it is stopped on detach.
 */
package com.alrebex.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXGameListener
import com.alrebex.out.nativead.RXNativeAd
import com.alrebex.out.nativead.RXNativeEventListener
import com.alrebex.rcommonlib.ext.loadPreloadImage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.alrebex.rcommonlib.utils.isViewVisible

@SuppressLint("ViewConstructor")
class RXNativeView(
    private val mRequestId: String, private var mOfferNative: OfferNative, pContext: Context
) : ConstraintLayout(pContext), RXNativeAd {

    /**
     * Checked by initView and onWindowVisibilityChanged so that a show is queued only once per
     * view.
     */
    private var hasCallbackShown = false
    /**
     * Set by initView after binding; render rejects a second call, and visibility changes queue a
     * show only once it is true.
     */
    @Volatile private var hasRendered = false

    /**
     * Assigned only in initView, so initOfferView and the close button depend on render having run
     * first.
     */
    private lateinit var mRootView: ViewGroup

    private var popupWindow: PopupWindow? = null

    /**
     * 获取请求 ID
     */
    fun getRequestId(): String {
        return mRequestId
    }

    /**
     * These lazy values are read once from the first offer's unit id and keep those values after
     * refreshEngine replaces mOfferNative.
     */
    private val mTemplate: Template by lazy { TemplateRepository.getTemplateByUnitId(mOfferNative.unitId) }
    private val mAdInfo: RXAdInfo by lazy { RXAdInfo(mOfferNative.unitId) }
    /**
     * The template id is passed as a string, so creating the tracker also forces the template
     * lookup.
     */
    private val mRXNativeListener: NativeAdTracker by lazy { NativeAdTracker(mRequestId, mTemplate.templateId.toString()) }

    private val refreshEngine = NativeOfferRequestEngine(mOfferNative, mAdInfo).apply {
        // Each new offer is rebound into the already inflated layout. An auto-show is reported
        // only while the window is visible. Otherwise onWindowVisibilityChanged reports it later
        // through newOffer.
        offerCallback = { offer ->
            mOfferNative = offer
            initOfferView()
            if (windowVisibility == VISIBLE) notifyAutoShow(offer)
        }
    }

    /**
     * Runs from a posted block; if isViewVisible fails then, no show is tracked, and no retry is
     * queued because hasCallbackShown is already true.
     */
    private fun callBackShown() {
        if (isViewVisible()) {
            mRXNativeListener.trackShow(mOfferNative, mAdInfo)
            refreshEngine.showStart()
        }
    }

    /**
     * Only template id 10022 gets the large layout; any other id, for example 10021, falls back to
     * the single-image layout.
     */
    private fun getTemplateLayoutId(pTemplate: Template): Int {
        return when(pTemplate.templateId) {
            // large-image template
            10022 -> R.layout.roulax_native_large
            else ->  R.layout.roulax_native_single_image
        }
    }

    /**
     * Called by initView and again for each offer from refreshEngine. It only looks up views in
     * the layout inflated once, and the click listeners read mOfferNative when they fire, so they
     * report the offer shown at that moment.
     */
    private fun initOfferView() {
        mRootView.setOnClickListener {
            mRXNativeListener.trackClick(mOfferNative, mAdInfo)
            refreshEngine.clickStart()
        }
        // Compares layout ids, so the branch always matches the layout that initView inflated.
        if (getTemplateLayoutId(mTemplate) == R.layout.roulax_native_single_image) {
            val mImageView = findViewById<ImageView>(R.id.roulax_iv_single)
            mImageView.loadPreloadImage(mOfferNative.image)
            findViewById<View>(R.id.roulax_btn_native_single_more).setOnClickListener { showMorDialog() }
        } else {
            findViewById<View>(R.id.roulax_layer_native_normal).visibility = VISIBLE
            val iconView = findViewById<ImageView>(R.id.roulax_iv_native_icon)
            Glide.with(iconView).load(mOfferNative.icon).apply(RequestOptions.bitmapTransform(CircleCrop())).into(iconView)

            val imageView = findViewById<ImageView>(R.id.roulax_iv_native_img)
            imageView.loadPreloadImage(mOfferNative.image)

            findViewById<TextView>(R.id.roulax_tv_native_name).text = mOfferNative.title
            findViewById<TextView>(R.id.roulax_tv_native_intro).text = mOfferNative.desc
            findViewById<ImageView>(R.id.roulax_btn_native_more).setOnClickListener { showMorDialog() }
            findViewById<TextView>(R.id.roulax_btn_native_install).text = mOfferNative.cta
        }
    }

    private fun initView() {
        // The layout is attached to this view, so inflate returns this view, and mRootView is the
        // RXNativeView itself.
        mRootView = LayoutInflater.from(context).inflate(getTemplateLayoutId(mTemplate), this) as ViewGroup

        initOfferView()
        hasRendered = true
        mRXNativeListener.trackRenderSuccess(mOfferNative, mRootView)
        // The window may already be visible when render is called, so its visibility callback has
        // passed.
        if (windowVisibility == VISIBLE && !hasCallbackShown) {
            // The flag is set before posting, so a visibility change that arrives before the post
            // runs queues no second show.
            hasCallbackShown = true
            post { callBackShown() }
        }

    }

    private fun showMorDialog() {
        val mView = LayoutInflater.from(context).inflate(R.layout.roulax_dialog_native_more, this, false)
        mView.findViewById<View>(R.id.roulax_btn_native_more_close).setOnClickListener {
            // Close removes the whole ad from its parent; if the ad is already detached, nothing
            // happens and no close is tracked.
            mRootView.parent?.let {
                (it as ViewGroup).removeView(mRootView)
                popupWindow?.dismiss()
                mRXNativeListener.trackClose(mOfferNative, mAdInfo)
            }
        }
        mView.findViewById<View>(R.id.roulax_btn_native_more_cancel).setOnClickListener { popupWindow?.dismiss() }
        val group = mView as ViewGroup
        if (popupWindow == null) {
            // Created on the first tap, filling the window, and reused for later taps.
            popupWindow = PopupWindow(group, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        popupWindow?.showAtLocation(this, Gravity.TOP, 0, 0)
    }


    /**
     * 调用此方法，渲染广告数据
     */
    override fun render() {
        // Every attempt is tracked, including the ones that fail below with error code 9015.
        mRXNativeListener.trackRender(mOfferNative)
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mRXNativeListener.trackRenderFailure(
                mOfferNative, mAdInfo, RXError("9015", "Please call render in main thread")
            )
            return
        }
        if (hasRendered) {
            mRXNativeListener.trackRenderFailure(
                mOfferNative, mAdInfo, RXError("9015", "Has already rendered")
            )
            return
        }
        initView()
    }

    /**
     * 设置game listener
     */
    override fun setRXGameListener(listener: RXGameListener) {
        mRXNativeListener.setGameListener(listener)
    }

    /**
     * 设置native listener
     */
    override fun setRXNativeListener(pRXNativeEventListener: RXNativeEventListener) {
        mRXNativeListener.setNativeEventListener(pRXNativeEventListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing shown here restarts the engine if the view is attached again.
        refreshEngine.stop()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            if (hasRendered && !hasCallbackShown) {
                post {
                    hasCallbackShown = true
                    callBackShown()
                }
            }
            // Sends the auto-show that offerCallback held back because the window was not visible.
            if (refreshEngine.newOffer) refreshEngine.notifyAutoShow(mOfferNative)
        }
    }

}
