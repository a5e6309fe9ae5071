/*
 * Hosts a full-screen ad. onCreate reads the unit id from the intent, resolves the template for
 * it, takes the offer from the subclass and sets up the window. The content is either the video
 * player or the subclass's image layer, and the end card is laid over it once playback ends. When
 * LocationUtil reports a pending rotation, building the content or the end card is deferred
 * through needWaitContent and needWaitEndCard until onConfigurationChanged runs. Readiness,
 * progress, clicks, errors and pause/resume are reported to the subclass's listener.
 */
package com.alrebex.playercommon.ui

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.playercommon.R
import com.alrebex.playercommon.business.CommonVideoListener
import com.alrebex.playercommon.business.RoulaxExoManager
import com.alrebex.playercommon.exoplayer2.ExoPlaybackException
import com.alrebex.playercommon.exoplayer2.Player
import com.alrebex.playercommon.exoplayer2.source.ExtractorMediaSource
import com.alrebex.playercommon.exoplayer2.util.Util
import com.alrebex.rcommonlib.ext.preloadImage
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.rcommonlib.view.CircleProgressView
import com.alrebex.utils.LocationUtil

/**
 * Subclasses choose the window mode, the content kind, the offer and the listener. offerVideo is
 * read once in onCreate, and when it is null only onAdCacheNull runs, with no views built.
 */
abstract class BaseVideoActivity : Activity() {

    var offer: OfferVideo? = null
    private var videoView: RoulaxVideoView? = null
    var unitId = ""
    /**
     * Lazy, so it reads unitId on first access; onCreate triggers that only after copying the
     * intent extra, otherwise the lookup would use the empty default.
     */
    val template: Template by lazy {
        TemplateRepository.getTemplateByUnitId(unitId)
    }

    private val loadingView by lazy { VideoLoadingView(this) }

    /**
     * Built on first use from offer's videoUrl through the cache-backed factory. First use is in
     * initVideoView, after onCreate has set offer, and onResume reuses the same source when it
     * rebuilds the player.
     */
    private val mediaSource: ExtractorMediaSource by lazy {
        val factory = ExtractorMediaSource.Factory(RoulaxExoManager.getCacheDataSourceFactory(this))
        factory.createMediaSource(Uri.parse(offer?.videoUrl))
    }

    /**
     * Makes onVideoReady, onAdShow and the end-card preload run only on the first STATE_READY, not
     * after later buffering or a resume.
     */
    private var alreadyPlay = false

    // for rotate
    private var needWaitContent = false
    /**
     * Set when a rotation must happen first; onConfigurationChanged clears each flag and performs
     * the deferred step once.
     */
    private var needWaitEndCard = false

    abstract fun fullscreen(): Boolean

    abstract val listener: CommonVideoListener?

    abstract fun showVideo(): Boolean

    abstract val offerVideo: OfferVideo?

    abstract fun onAdCacheNull()

    abstract fun onClickClose()

    abstract val setting: Setting

    open fun onVideoPlayEnd() {}

    open fun initImageLayerView() {

    }

    /**
     * Covers the whole content area; offer is non-null here because this is only reached after
     * onCreate found an offer.
     */
    private fun addEndCardView() {
        addContentView(
            EndCardView(this, offer!!, setting, listener),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Acts only in fullscreen mode; from API 19 it uses sticky immersive mode, so the navigation
     * bar hides again after the user swipes it in.
     */
    private fun hideNavi() {
        if (fullscreen()) {
            if (Build.VERSION.SDK_INT < 19) {
                val v: View = this.window.decorView
                v.systemUiVisibility = View.GONE
            } else {
                val decorView: View = window.decorView
                val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.systemUiVisibility = uiOptions
            }
        }
    }

    private fun initBaseView() {
        // requestWindowFeature must run before any content view is set, which is why window setup
        // precedes initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (fullscreen()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(android.R.color.transparent)
        }
        // With a rotation pending, no content is set now; onConfigurationChanged builds it after
        // the orientation change.
        if (LocationUtil.needRotate(this, template.templateId)) {
            needWaitContent = true
        } else {
            initContentView()
        }
    }

    private fun initContentView() {
        if (showVideo()) {
            initVideoView()
        } else {
            initImageLayerView()
        }
        // A tap anywhere shows the loading overlay, attaching it only if it is not already
        // attached, then passes the offer to onAdClick, whose callback detaches the overlay again.
        // Without a listener, taps do nothing.
        findViewById<View>(android.R.id.content).setOnClickListener {
            val callback = listener
            callback?.let {
                if (loadingView.parent == null) {
                    addContentView(
                        loadingView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
                callback.onAdClick(offer) {
                    if (loadingView.parent != null) {
                        (loadingView.parent as ViewGroup).removeView(loadingView)
                    }
                }
            }
        }
        // The close button is placed according to setting and delegates to the subclass's
        // onClickClose.
        val btClose: View = findViewById(R.id.roulax_ad_close)
        LocationUtil.setCloseButtonPos(btClose, setting)
        btClose.setOnClickListener { onClickClose() }
    }

    /**
     * Same deferral as the content: if the end card needs a rotation, it is added on the next
     * configuration change instead of now.
     */
    private fun initEndCard() {
        if (LocationUtil.rotateByEndCard(this, offer!!)) {
            needWaitEndCard = true
        } else {
            addEndCardView()
        }
    }

    /**
     * Last reported progress, -1 until the first update; one value drives the circle, the bar and
     * onProgressChange.
     */
    var videoProgress = -1

    private fun initVideoView() {
        setContentView(R.layout.roulax_activity_full_video)
        val circleView: CircleProgressView = findViewById(R.id.roulax_video_circle_progress_view)
        val progressBar: ProgressBar = findViewById(R.id.roulax_video_progress_bar)

        val playerView = findViewById<RoulaxVideoView>(R.id.roulax_video_view)
        playerView.progressUpdateListener = { progress, duration ->
            videoProgress = progress.toInt()
            circleView.setState(videoProgress, duration.toString())
            progressBar.progress = videoProgress
            listener?.onProgressChange(offer, videoProgress)
        }
        playerView.listener = object : Player.DefaultEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY ->
                        if (!alreadyPlay) {
                            alreadyPlay = true
                            listener?.onVideoReady(offer)
                            listener?.onAdShow(offer)
                            preloadEndCard()
                        }
                    Player.STATE_ENDED -> {
                        onVideoPlayEnd()
                        initEndCard()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException?) {
                super.onPlayerError(error)
                if (error != null) {
                    // The cause matching the error type is turned into the RXError message, and
                    // any other type is reported as unknown.
                    val type = when (error.type) {
                        ExoPlaybackException.TYPE_SOURCE -> error.sourceException.toString()
                        ExoPlaybackException.TYPE_RENDERER -> error.rendererException.toString()
                        ExoPlaybackException.TYPE_UNEXPECTED -> error.unexpectedException.toString()
                        else -> "unknown"
                    }
                    listener?.onAdShowFail(offer, RXError("9017", type))
                }
            }
        }
        // Playback is set up with the shared lazy mediaSource; videoView is assigned only after
        // this, so onPause and onResume affect nothing before it runs.
        playerView.initPlayer(this, mediaSource)
        videoView = playerView
        val muteBox = findViewById<CheckBox>(R.id.roulax_video_mute)
        muteBox.setOnCheckedChangeListener { _, isChecked ->
            videoView?.setMute(isChecked)
        }
    }

    private fun preloadEndCard() {
        // Fetched while the video plays so the end-card image is ready when playback ends; the
        // result is only logged.
        offer?.endCard.preloadImage(this) {
            RXLogUtil.d("video preload endCard result $it")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (needWaitContent) {
            needWaitContent = false
            initContentView()
        }
        if (needWaitEndCard) {
            needWaitEndCard = false
            addEndCardView()
            // The navigation bar is hidden again half a second after the end card is added.
            Handler(Looper.getMainLooper()).postDelayed({
                hideNavi()
            }, 500L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a unit_id extra, unitId keeps its empty default.
        intent.extras?.let {
            val unit = it.getString("unit_id")
            unit?.let {
                unitId = unit
            }
        }

        // templateId is written onto the offer before it is stored, so initBaseView and the later
        // steps see it.
        offerVideo?.let {
            it.templateId = template.templateId.toString()
            offer = it
            initBaseView()
        } ?: run {
            onAdCacheNull()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so the ad can only be left through a close button or code that
        // finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The player is released on every pause of a video ad, with onVideoPause passed as the
        // callback.
        if (showVideo()) {
            videoView?.releasePlayer {
                listener?.onVideoPause(offer)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (showVideo()) {
            // Above API 23 an existing player is left running. Otherwise the player is rebuilt
            // from the same mediaSource, with onVideoResume as the callback. Nothing happens while
            // videoView is still null.
            if (Util.SDK_INT > 23 && videoView?.player != null) {
                return
            }
            videoView?.initPlayer(this, mediaSource) {
                listener?.onVideoResume(offer)
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideNavi()
        }
    }
}
