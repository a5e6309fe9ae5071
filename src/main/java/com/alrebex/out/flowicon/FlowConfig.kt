/*
 * Holds the settings for a floating icon: callbacks, a start position given either as screen
 * percentages or as absolute coordinates, size, drag and immersive status bar switches, and a game
 * listener. The constructor is private, so a config can only come from Builder. Builder checks
 * ranges in its setters and throws IllegalArgumentException on bad input. The custom location
 * flags record which kind of position a caller actually set, because both positions default to (0,
 * 0).
 */
package com.alrebex.out.flowicon

import com.alrebex.RContext
import com.alrebex.out.RXGameListener
import com.alrebex.out.flowicon.interfaces.OnFlowIdelCallback
import com.alrebex.rcommonlib.ext.dip2px

/**
 * Default width and height are 60 converted by dip2px with the context from RContext, so that
 * context is read whenever an instance is created.
 */
class FlowConfig private constructor(

    /**** Flow Icon Callback ****/

    var flowIdelCallback: OnFlowIdelCallback? = null,

    var flowEventListener: RXFlowIconEventListener? = null,
    /**** Flow Icon Position ****/

    // Initial position of the floating icon, the percentage of the screen left and top
    var percentLocation: Pair<Int, Int> = Pair(0, 0),
    var customPercentLocation : Boolean = false,

    // Initial absolute coordinates of the floating icon
    var absoluteLocation: Pair<Int, Int> = Pair(0, 0),
    var customAbsoluteLocation : Boolean = false,

    /**** Flow Icon Size ****/
    var width : Int = dip2px(RContext.getInstance().context, 60f),
    var height : Int = dip2px(RContext.getInstance().context, 60f),

    /**** Flow Icon Drag ****/
    var dragEnable : Boolean = true,

    /**** Immersion Status Bar ****/
    var immersionStatusBar : Boolean = false,

    var gameListener: RXGameListener? = null,

) {

    /**
     * Each setter returns the same Builder, so calls can be chained, and a rejected value throws
     * before anything is stored.
     */
    class Builder {

        /**
         * Created together with the Builder, so the default size is computed when the Builder is
         * constructed, not at build().
         */
        private val flowConfig =  FlowConfig()
        /**
         * Flow Icon Callback
         */
        fun setFlowIdelCallback(callback: OnFlowIdelCallback) = apply {
            flowConfig.flowIdelCallback = callback
        }


        fun setFlowEventListener(eventListener:RXFlowIconEventListener)= apply {
            flowConfig.flowEventListener = eventListener
        }
        /**
         * Flow Icon  Position
         */
        fun setLocation(x: Int, y: Int) = apply {
            // Zero is accepted and only negative values throw, so (0, 0) is a valid position.
            if (x<0 || y<0){
                throw IllegalArgumentException("Flow icon location must be > 0")
            }
            flowConfig.absoluteLocation = Pair(x, y)
            // Marks the absolute position as chosen by the caller, since the stored (0, 0) default
            // alone cannot show that.
            flowConfig.customAbsoluteLocation = true
        }

        /**
         * 百分比位置
         */
        fun setPercentLocation(xPercent: Int, yPercent: Int) = apply {
            // Both bounds are inclusive: (0, 100) is accepted, while (101, 50) or (-1, 0) throws.
            if (xPercent < 0 || xPercent>100 || yPercent<0 || yPercent>100){
                throw IllegalArgumentException("Flow icon percent location are set incorrectly, " +
                        "xPercent and yPercent must be between 0 and 100")
            }
            flowConfig.percentLocation = Pair(xPercent, yPercent)
            flowConfig.customPercentLocation = true
        }

        /**
         * Flow Icon 大小
         */
        fun setSize(width : Int, height : Int) = apply {
            // Both sides must be at least 1, and the values are stored as given, without the
            // dip2px conversion used for the defaults.
            if (width<=0 || height<=0){
                throw IllegalArgumentException("Flow icon size must > 0")
            }
            flowConfig.width = width
            flowConfig.height = height
        }

        /**
         * 拖拽使能
         */
        fun setDragEnable(dragEnable : Boolean) = apply {
            flowConfig.dragEnable = dragEnable
        }

        /**
         * 沉浸式状态栏开关
         */
        fun setImmersionStatusBar(immersionStatusBar : Boolean) = apply {
            flowConfig.immersionStatusBar = immersionStatusBar
        }

        fun setRXGameListener(listener : RXGameListener): Builder = apply {
            flowConfig.gameListener = listener
        }

        /**
         * Returns the instance the setters have been writing into rather than a copy.
         */
        fun build(): FlowConfig = flowConfig

    }

}
