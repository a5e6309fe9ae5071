/*
 * Fills a promo card with one of five randomly chosen offers, each with its own texts and target
 * screen, then counts down five seconds on its button before opening that screen and finishing the
 * host activity. bindCard picks the offer, sets actionText and the button, and starts an
 * AutoLaunchTimer. The timer reads actionText and actionTaken from this object to label the button
 * and to decide whether to launch. A tap goes through onActionClick, which sets actionTaken so a
 * running timer stands down. The object holds one button and one set of flags, so only one card is
 * tracked at a time, and bindCard must run before cancelAutoLaunch.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007

import CHAOSUJIASUORTE003.RemoteConfigManager
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheSettings
import ui.ShareAppActivity
import com.lannerix.clean.CleanActivity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import java.util.Locale

/**
 * 清理卡片示例
 *
 */
@SuppressLint("StaticFieldLeak")
object OptimizeCard {

    /**
     * Set by bindCard; cancelAutoLaunch and the timer write to it, so calling either before any
     * bindCard throws because the lateinit is still unset.
     */
    lateinit var funcAction: Button
    /**
     * At most one countdown is kept; startAutoLaunch cancels the previous one before replacing it.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Button label of the current offer without the countdown suffix; the timer appends the
     * seconds to it, and cancelAutoLaunch restores it.
     */
    var actionText: String = ""
        private set
    /**
     * True once the user taps the button; the timer checks it so the target screen is not started
     * twice.
     */
    private var actionTaken: Boolean = false
    private var launchTriggered: Boolean = false

    fun startAutoLaunch(activity: Activity, intent: Intent?) {
        // Cancelling first stops an older timer from also reaching onFinish for an earlier card.
        countdownTimer?.cancel()
        countdownTimer = AutoLaunchTimer(activity, intent)
        countdownTimer?.start()
    }

    fun cancelAutoLaunch() {
        countdownTimer?.cancel()
        countdownTimer = null

        // Removes the "(Ns)" suffix left by the last tick.
        funcAction.setText(actionText)
    }

    fun bindCard(view: View, context: Activity, lastType: Int){
        val rootView = view.findViewById<CardView>(R.id.csfl)
        val contentIv = view.findViewById<ImageView>(R.id.civ)
        val titleTv = view.findViewById<TextView>(R.id.ctv)
        val contentTv = view.findViewById<TextView>(R.id.cctv)
        val contentTvHint = view.findViewById<TextView>(R.id.cctvhint)
        funcAction = view.findViewById<Button>(R.id.btnOptimize)

        // Reset on each bind so a tap on an earlier card does not stop the new countdown.
        actionTaken = false

        // The card is hidden when the remote flag is off or lastType is -1, and in both cases no
        // timer starts.
        if(!RemoteConfigManager.getInstance().isLoopFunctionEnabled()){
            rootView.visibility = View.GONE
        }else{
            if(lastType == -1){
                rootView.visibility = View.GONE
            }else {
                rootView.visibility = View.VISIBLE

                // 随机一个清理的卡片
                val type = pickRandomItem(lastType, context)
                // pickRandomItem never returns lastType, so the same offer is not shown twice in a
                // row.
                val intent: Intent?
                when(type){
                    20 -> {
                        intent = CleanActivity.createIntent(context, 2, CleanActivity.ShowType.NORMAL)
                        titleTv.text = context.getString(R.string.main_boost_item_title)
                        contentTv.text = context.getString(R.string.result_card_boost_content)
                        // A fresh random whole percentage from 20 to 50 on each bind.
                        contentTvHint.text = "${(20..50).random()}%"
                        actionText = context.getString(R.string.main_boost_item_button)
                    }
                    21 -> {
                        intent = CleanActivity.createIntent(context, 3, CleanActivity.ShowType.NORMAL)
                        titleTv.text = context.getString(R.string.main_cool_item_title)
                        contentTv.text = context.getString(R.string.main_cool_item_content)
                        contentTvHint.text = "50%"
                        actionText = context.getString(R.string.main_cool_item_button)
                    }
                    22 -> {
                        intent = CleanActivity.createIntent(context, 5, CleanActivity.ShowType.NORMAL)
                        titleTv.text = context.getString(R.string.main_power_item_title)
                        contentTv.text = context.getString(R.string.main_power_item_content)
                        contentTvHint.text = "30%"
                        actionText = context.getString(R.string.main_power_item_button)
                    }
                    23 -> {
                        // A random byte count from 10,240,000 to 102,400,000, stored in
                        // CacheSettings as formatted text and as a number before the CleanActivity
                        // intent is built.
                        val junkSize = (10240000L..102400000L).random()
                        val junkSizeParts = SystemUtils.formatSizeParts(junkSize, 1)
                        CacheSettings.saveCleanCacheString("${junkSizeParts[0]} ${junkSizeParts[1]}")
                        CacheSettings.saveCleanCacheSize(junkSize)

                        intent = CleanActivity.createIntent(context, 1, CleanActivity.ShowType.NORMAL)
                        titleTv.text = context.getString(R.string.main_clean_item_title)
                        contentTv.text = context.getString(R.string.found_junk_card_content)
                        contentTvHint.text = "${junkSizeParts[0]}${junkSizeParts[1]}"
                        contentTvHint.visibility = View.GONE
                        actionText = context.getString(R.string.main_clean_item_button)
                    }
                    24 -> {
                        intent = Intent(context, ShareAppActivity::class.java)
                        titleTv.text = context.getString(R.string.wifi_security_card_title)
                        contentTv.text = context.getString(R.string.share_card_content)
                        contentTvHint.visibility = View.GONE
                        actionText = context.getString(R.string.setting_share_app)
                    }
                    else ->{
                        // Any other type leaves intent null, so no click listener is set below.
                        intent = null
                    }
                }
                funcAction.text = actionText
                if(intent != null) {
                    funcAction.setOnClickListener {
                        onActionClick(context, intent, it)
                    }
                }
                // The countdown starts whether or not a listener was set.
                startAutoLaunch(context, intent)
            }
        }
    }
    /**
     * Sets actionTaken before starting the screen, so the timer's next tick cancels it and
     * onFinish skips a second launch.
     */
    private fun onActionClick(activity: Activity, intent: Intent?, view: View){
        launchTriggered = true
        actionTaken = true
        activity.startActivity(intent)
        activity.finish()
    }

    // 20-24
    fun pickRandomItem(lastImage: Int, activity: Activity) : Int{
        // Draws again until the value differs from lastImage; a lastImage outside 20..24 returns
        // the first draw.
        while (true){
            val newImage = (20..24).random()
            if(newImage != lastImage){
                return newImage
            }
        }
    }

    /**
     * Runs 5000 ms in 1000 ms steps, sharing actionText, actionTaken and funcAction with the
     * enclosing object.
     */
    class AutoLaunchTimer(val activity: Activity, val intent: Intent?): CountDownTimer(5 * 1000L, 1000) {

        override fun onTick(p0: Long) {

            // After cancelling, the rest of this tick still rewrites the label once.
            if(actionTaken){
                cancel()
            }

            // Integer division floors, so adding one shows the seconds left rounded up: with 4200
            // ms left, 4 + 1 gives "label(5s)".
            val untilFinished: Int = (p0 / 1000).toInt()
            val target: String = "%s(%ds)".format(
                Locale.getDefault(),
                actionText, untilFinished + 1
            )
            funcAction.text = target
        }
        override fun onFinish() {
            // Skips the launch when the user already tapped, since onActionClick started the same
            // intent.
            if(actionTaken){
                return
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
