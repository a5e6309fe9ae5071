/*
 * Sorts numeric template ids into fixed sets and uses them to pick fullscreen and inter-video
 * modes, to request an orientation on an Activity, and to place and reveal a close button in a
 * ConstraintLayout. Each set is built on first use by a lazy delegate backed by a private function
 * object. The combined sets call the getters of their parts, which forces those lazies too.
 * needRotate picks the orientation from the template id, while rotateByEndCard picks it from the
 * offer's endCardId.
 */
package com.alrebex.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.utils.RXLogUtil

object LocationUtil {

    /**
     * Each lazy uses Kotlin's default synchronized mode, so each set is created once even when
     * several threads read it first.
     */
    private val portraitIds = lazy (PortraitTemplateIds)
    private val videoIds = lazy (VideoTemplateIds)
    private val specialIds = lazy (SpecialTemplateIds)
    private val interVideoIds = lazy (InterVideoTemplateIds)
    private val horizontalIds = lazy (HorizontalTemplateIds)
    private val verticalIds = lazy (VerticalTemplateIds)
    private val allHorizontalIds = lazy (AllHorizontalTemplateIds)
    private val allVerticalIds = lazy (AllVerticalTemplateIds)
    private val interVideoSetIds = lazy (InterVideoSetIds)
    private val fallbackIds = lazy (FallbackEndCardIds)
    private val endCardIds = lazy (EndCardIds)

    private fun makeVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun getFallbackIds(): List<Int> {
        return fallbackIds.value
    }

    internal fun getVerticalIds(): List<Int> {
        return verticalIds.value
    }

    internal fun getHorizontalIds(): List<Int> {
        return horizontalIds.value
    }

    private fun getInterVideoSetIds(): List<Int> {
        return interVideoSetIds.value
    }

    private fun getVideoIds(): List<Int> {
        return videoIds.value
    }

    private fun getPortraitIds(): List<Int> {
        return portraitIds.value
    }

    private fun getAllVerticalIds(): List<Int> {
        return allVerticalIds.value
    }

    private fun getAllHorizontalIds(): List<Int> {
        return allHorizontalIds.value
    }

    internal fun getInterVideoIds(): List<Int> {
        return interVideoIds.value
    }

    internal fun getSpecialIds(): List<Int> {
        return specialIds.value
    }

    private fun getEndCardIds(): List<Int> {
        return endCardIds.value
    }

    /**
     * Inter-video ids are always fullscreen, and any other id is fullscreen unless it is in the
     * end-card set. For example, 10005 with a non-empty image gives false, while 10009 with a null
     * image counts as inter-video and gives true.
     */
    fun isFullscreen(temId: Int, image: String?): Boolean {
        return if (isInterVideo(temId, image)) true else !getEndCardIds().contains(temId)
    }

    fun isInterVideo(temId: Int, image: String?): Boolean {
        RXLogUtil.d("templateIs is $temId")
        // && binds tighter than ||, so an id matches when it is in the inter-video set, or when it
        // is a fallback id and the image is null or empty.
        return (
                getInterVideoSetIds().contains(temId)
                        || getFallbackIds().contains(temId) && (image?.isEmpty() != false)
                )
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun needRotate(activity: Activity, temId: Int): Boolean {
        val configuration = activity.resources.configuration
        val ori = configuration.orientation
        // Special and horizontal ids request portrait. They share no id with the vertical group
        // below, so the order of the checks does not change the outcome.
        if (getAllHorizontalIds().contains(temId)) {
            if (ori != Configuration.ORIENTATION_PORTRAIT) {

                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            }
        } else if (getAllVerticalIds().contains(temId)) {
            // Inter-video and vertical ids request landscape; for example, 10004 while in portrait
            // sets landscape and returns true.
            if (ori != Configuration.ORIENTATION_LANDSCAPE) {

                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                return true
            }
        }
        // Reached for ids in neither group, or when the orientation already matches.
        return false
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun rotateByEndCard(activity: Activity, offer: OfferVideo): Boolean {
        val configuration = activity.resources.configuration
        val ori = configuration.orientation
        val subTemplate = offer.endCardId
        // Ids 101 to 105, 109 and 110 request portrait, and video ids 106 to 108 request
        // landscape, each only when the orientation differs. Any other endCardId returns false.
        if (getPortraitIds().contains(subTemplate)) {
            if (ori != Configuration.ORIENTATION_PORTRAIT) {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            }
        } else if (getVideoIds().contains(subTemplate)) {
            if (ori != Configuration.ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                return true
            }
        }
        return false
    }

    // Anchors the close button to a parent corner and shows it after the configured delay
    fun setCloseButtonPos(view: View, setting: Setting) {
        // A failed cast or any other exception is caught here, which leaves the button hidden.
        try {
            // Hidden first, so the button shows only through the delayed post and stays hidden for
            // an unknown position.
            view.visibility = View.GONE
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            // Each position pins two sides to the parent: 1 top-start, 2 top-end, 3 bottom-end, 4
            // bottom-start.
            when (setting.closeButtonPos) {
                1 -> {
                    // 0 is ConstraintLayout's PARENT_ID, so these constraints attach to the
                    // parent's edges.
                    layoutParams.topToTop = 0
                    layoutParams.startToStart = 0
                }
                2 -> {
                    layoutParams.topToTop = 0
                    layoutParams.endToEnd = 0
                }
                3 -> {
                    layoutParams.bottomToBottom = 0
                    layoutParams.endToEnd = 0
                }
                4 -> {
                    layoutParams.startToStart = 0
                    layoutParams.bottomToBottom = 0
                }
                else -> {
                    return
                }
            }
            val showClose = { makeVisible(view) }
            // Seconds are converted to milliseconds; a delay of 3 shows the button after 3000 ms.
            view.postDelayed(showClose, setting.closeButtonDelayTime * 1000L)
        } catch (e: Exception) {
        }
    }

    /**
     * Yields 10011 followed by 10001, 10003, 10005, 10007 and 10009.
     */
    private object AllHorizontalTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return getSpecialIds() + getHorizontalIds()
        }
    }

    private object InterVideoSetIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(10001, 10002)
        }
    }

    private object EndCardIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(10005, 10006, 10009, 10010)
        }
    }

    private object VerticalTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(10002, 10004, 10006, 10008, 10010)
        }
    }

    private object AllVerticalTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return getInterVideoIds() + getVerticalIds()
        }
    }

    private object VideoTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(106, 107, 108)
        }
    }

    private object InterVideoTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(10012)
        }
    }

    private object SpecialTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(10011)
        }
    }

    private object HorizontalTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(10001, 10003, 10005, 10007, 10009)
        }
    }

    /**
     * Includes 0, so a template id of 0 with a null or empty image counts as inter-video.
     */
    private object FallbackEndCardIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(0, 10007, 10008, 10009, 10010)
        }
    }

    private object PortraitTemplateIds : () -> List<Int> {
        override fun invoke(): List<Int> {
            return listOf(101, 102, 103, 104, 105, 109, 110)
        }
    }
}
