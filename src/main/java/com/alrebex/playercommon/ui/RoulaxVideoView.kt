/*
 * Plays a media source through an ExoPlayer that renders into a SurfaceView inside an aspect-ratio
 * frame, and reports progress as a percentage and the seconds remaining. initPlayer creates the
 * player on first use, seeks to any remembered position and prepares the source. releasePlayer
 * saves the content position and releases the player, so a later initPlayer resumes from there.
 * The inner ComponentListener starts a progress polling loop when playback is ready and stops it
 * when playback ends. After the end, startPosition holds Long.MIN_VALUE, which makes initPlayer a
 * no-op.
 */
package com.alrebex.playercommon.ui

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.alrebex.playercommon.R
import com.alrebex.playercommon.exoplayer2.C
import com.alrebex.playercommon.exoplayer2.ExoPlayer
import com.alrebex.playercommon.exoplayer2.ExoPlayerFactory
import com.alrebex.playercommon.exoplayer2.Player
import com.alrebex.playercommon.exoplayer2.SimpleExoPlayer
import com.alrebex.playercommon.exoplayer2.Timeline
import com.alrebex.playercommon.exoplayer2.source.BaseMediaSource
import com.alrebex.playercommon.exoplayer2.trackselection.DefaultTrackSelector
import com.alrebex.playercommon.exoplayer2.video.VideoListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import kotlin.math.abs
import kotlin.math.max

class RoulaxVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val contentFrame: AspectRatioFrameLayout
    private val surfaceView: SurfaceView

    private var simplePlayer: SimpleExoPlayer? = null

    /**
     * This listener is attached only inside setPlayer, so it must be assigned before initPlayer
     * creates the player, or it will not receive events.
     */
    var listener: Player.EventListener? = null

    /**
     * Called with the percentage played (0 to 100) and the whole seconds remaining.
     */
    var progressUpdateListener: ((Int, Int) -> Unit)? = null

    private val componentListener = ComponentListener()

    /**
     * A single Runnable instance, so the same object that is posted can later be cancelled with
     * removeCallbacks.
     */
    private val queryProgress by lazy {
        Runnable {
            updateProgress()
        }
    }

    init {
        View.inflate(context, R.layout.roulax_video_view, this)
        contentFrame = findViewById<AspectRatioFrameLayout>(R.id.roulax_exo_content_frame)
        surfaceView = findViewById<SurfaceView>(R.id.roulax_exo_surface_view)
    }

    val player: ExoPlayer?
        get() = simplePlayer

    /**
     * Moves the component listener, the external listener and the video surface from the old
     * player to the new one. Passing the current player again does nothing.
     */
    private fun setPlayer(player: SimpleExoPlayer?) {
        if (simplePlayer == player) {
            return
        }
        if (simplePlayer != null) {
            simplePlayer!!.removeListener(componentListener)
            listener?.let {
                simplePlayer!!.removeListener(it)
            }
            simplePlayer!!.videoComponent?.let {
                it.removeVideoListener(componentListener)
                it.clearVideoSurfaceView(surfaceView)
            }
        }
        if (player != null) {
            player!!.addListener(componentListener)
            listener?.let {
                player!!.addListener(it)
            }
            player!!.videoComponent?.let {
                it.setVideoSurfaceView(surfaceView)
                it.addVideoListener(componentListener)
            }
        }
        simplePlayer = player
    }

    private fun updateAspectRatio(
        width: Int, height: Int, pixelWidthHeightRatio: Float
    ) {
        if (simplePlayer == null) {
            return;
        }
        // For example, a 1920x1080 video with square pixels gives about 1.78, while a 1080x1920
        // view gives 0.5625. The difference of about 1.2 is above 0.5, so the shadow is hidden.
        // Nothing here makes the shadow visible again.
        val videoAspectRatio: Float = width * pixelWidthHeightRatio / height
        val viewAspectRatio: Float =
            getMeasuredWidth().toFloat() / getMeasuredHeight().toFloat()
        contentFrame.videoAspectRatio = videoAspectRatio
        if (abs(videoAspectRatio - viewAspectRatio) > 0.5) {
            findViewById<View>(R.id.roulax_exo_video_shadow).visibility = View.GONE
        }
        return
    }

    /**
     * Filled with window 0 of the current timeline when the player becomes ready; updateProgress
     * reads durationMs from it.
     */
    private val window = Timeline.Window()
    private fun updateProgress() {
        this.simplePlayer?.let {
            val position = it.currentPosition
            val duration = window.durationMs
            // For example, position 15000 ms of 60000 ms gives 25 percent and 45 seconds left.
            // Integer division truncates, so 45500 ms remaining still reports 45.
            val progressPercent = (position.toFloat() / duration.toFloat() * 100).toInt()
            val remainingSeconds = ((duration - position) / 1000).toInt()

            progressUpdateListener?.invoke(progressPercent, remainingSeconds)
        }
        // The loop reposts itself even when there is no player. It stops only when removeCallbacks
        // runs, or when handler is null because the view is detached.
        handler?.postDelayed(queryProgress, updateProgressInterval)
    }

    fun initPlayer(context: Context, mediaSource: BaseMediaSource, onSeek: (() -> Unit)? = null) {
        // Long.MIN_VALUE marks playback that has already ended, so the player is not recreated.
        if (startPosition == Long.MIN_VALUE) {
            return
        }

        if (simplePlayer == null) {
            setPlayer(ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()))
        }
        simplePlayer?.run {
            playWhenReady = true
            // C.TIME_UNSET means no saved position. The resetPosition argument of prepare is true
            // only in that case, so a position set by seekTo is kept.
            val haveStartPosition: Boolean = startPosition != C.TIME_UNSET
            if (haveStartPosition) {
                seekTo(startPosition)
                onSeek?.invoke()
            }
            prepare(mediaSource, !haveStartPosition, false)
        }
    }

    fun releasePlayer(onRelease: (() -> Unit)? = null) {
        simplePlayer?.let {
            if (startPosition != Long.MIN_VALUE) {
                // After playback ends, startPosition is Long.MIN_VALUE, so this save is skipped
                // and the ended marker survives the release.
                startPosition = max(C.TIME_UNSET, it.contentPosition)
                onRelease?.invoke()
            }
            it.release()
        }
        simplePlayer = null
        handler?.removeCallbacks(queryProgress)
    }

    fun setMute(mute: Boolean) {
        simplePlayer?.volume = if (mute) 0F else 1F
    }

    /**
     * Holds one of three states: C.TIME_UNSET to start from the default position, a saved position
     * in milliseconds to resume from, or Long.MIN_VALUE once playback has ended.
     */
    private var startPosition: Long = C.TIME_UNSET

    /**
     * Milliseconds between progress callbacks. It is read on every repost, so a change takes
     * effect from the next tick.
     */
    var updateProgressInterval = 1000L

    inner class ComponentListener : Player.DefaultEventListener(), VideoListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            RXLogUtil.d("onPlayerStateChanged $playbackState")
            when (playbackState) {
                Player.STATE_READY -> {
                    simplePlayer?.currentTimeline?.getWindow(0, window)
                    updateProgress()
                }
                Player.STATE_ENDED -> {
                    handler?.removeCallbacks(queryProgress)
                    startPosition = Long.MIN_VALUE
                    // Sends a final report of 100 percent and 0 seconds, because the stopped
                    // polling loop will not report again.
                    progressUpdateListener?.invoke( 100, 0)
                }
            }
        }

        override fun onVideoSizeChanged(
            width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float
        ) {
            updateAspectRatio(width, height, pixelWidthHeightRatio)
        }

        override fun onRenderedFirstFrame() {
        }
    }
}
