/*
 * Holds tracking URLs parsed from a JSON payload and sends them through TrackUtil.trackUrl: close
 * and loaded URLs on demand, and percentage marks as playback progress arrives. The close and
 * loaded lists are never emptied, so each upVideoClose or upVideoLoaded call sends every URL
 * again. Each progress mark is removed when it is sent, so it goes out once.
 */
package com.alrebex.playercommon.business

import com.alrebex.rcommonlib.utils.RXLogUtil
import org.json.JSONException
import org.json.JSONObject

class VideoTrackingBean {
    private val videoClose = mutableListOf<String>()
    private val videoLoaded = mutableListOf<String>()
    private var playPercent = mutableListOf<VideoProgress>()

    companion object {
        fun fromJson(json: String): VideoTrackingBean {
            val videoTrackingBean = VideoTrackingBean()
            try {
                val job = JSONObject(json)
                job.optJSONArray("video_close")?.let { array ->
                    for (i in 0 until array.length()) {
                        videoTrackingBean.videoClose.add(array.getString(i))
                    }
                }

                job.optJSONArray("video_loaded")?.let { array ->
                    for (i in 0 until array.length()) {
                        videoTrackingBean.videoLoaded.add(array.getString(i))
                    }
                }

                job.optJSONArray("play_percentage")?.let { array ->
                    for (i in 0 until array.length()) {
                        val jo = array.optJSONObject(i)
                        videoTrackingBean.playPercent.add(
                            VideoProgress(
                                jo.optInt("rate"),
                                jo.optString("url")
                            )
                        )
                        // Sorting after each add keeps the list ascending by rate, which
                        // onProgress relies on.
                        if (videoTrackingBean.playPercent.size > 1) {
                            videoTrackingBean.playPercent.sortWith(
                                compareBy { it.rate }
                            )
                        }
                    }
                }
            } catch (t: JSONException) {
            }
            return videoTrackingBean
        }
    }

    /**
     * At most one mark fires per call: with marks 25, 50 and 75, progress 60 sends 25, and a
     * second call at 60 sends 50.
     */
    fun onProgress(progress: Int) {
        // first mark (lowest rate, list is sorted) that the progress has reached
        var tmp: VideoProgress? = null
        for (p in playPercent) {
            if (progress >= p.rate) {
                tmp = p
                break
            }
        }
        tmp?.let { pr ->
            if (playPercent.remove(pr)) {
                RXLogUtil.d("on video track progress $pr")
                com.alrebex.utils.TrackUtil.trackUrl(pr.url)
            }
        }
    }

    override fun toString(): String {
        return "playPercent: $playPercent, videoLoaded: $videoLoaded, videoClose: $videoClose"
    }

    fun upVideoClose() {
        for (vc in videoClose) {
            RXLogUtil.d("on video track close $vc")
            com.alrebex.utils.TrackUtil.trackUrl(vc)
        }
    }

    fun upVideoLoaded() {
        for (vl in videoLoaded) {
            RXLogUtil.d("on video track loaded $vl")
            com.alrebex.utils.TrackUtil.trackUrl(vl)
        }
    }

    data class VideoProgress(val rate: Int, val url: String)
}
