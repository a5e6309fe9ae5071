/*
 * Holds the fields shared by cached offers, maps them to table columns, and exposes them to click
 * handling through the ClickableInfo members. fromJson fills the base fields from an ad response
 * and chooses one creative from image_list. It then hands the same JSON to the subclass's
 * parseJson for its own fields. Assigning unitId appends a req_times count to clickUrl for some
 * open types, so unitId has to be set after fromJson, which rewrites clickUrl.
 */
package com.alrebex.cache.database.entity

import android.content.Context

import com.alrebex.RContext
import com.alrebex.bean.SuperAd
import com.alrebex.cache.database.repository.OfferResourceRepository
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo

import org.json.JSONException
import org.json.JSONObject

abstract class OfferBase : ClickableInfo {

    @ColumnInfo(name = "rating")
    var rating: Double = 0.0

    @ColumnInfo(name = "cache_time")
    var cacheTime: Long = 0L

    @ColumnInfo(name = "open_type")
    var openType: Int = 0

    @ColumnInfo(name = "interactive_type")
    var interactiveType: Int = 0

    @ColumnInfo(name = "price")
    var price: Double = 0.0

    /**
     * For openType 0, 4 or 8, every assignment adds one more req_times query part to the current
     * clickUrl, even when the same value is assigned again.
     */
    @ColumnInfo(name = "unit_id")
    var unitId: String = ""
        set(value) {
            field = value
            appendRequestTimes()
        }

    @ColumnInfo(name = "request_id")
    var requestId: String = ""

    @ColumnInfo(name = "offer_id")
    var offerId: String = ""

    @ColumnInfo(name = "title")
    var title: String = ""

    @ColumnInfo(name = "desc")
    var desc: String = ""

    @ColumnInfo(name = "icon")
    var icon: String = ""

    @ColumnInfo(name = "cta")
    var cta: String = ""

    @ColumnInfo(name = "package_name")
    var packageName: String = ""

    @ColumnInfo(name = "image")
    var image: String = ""

    @ColumnInfo(name = "click_url")
    var clickUrl: String = ""

    @ColumnInfo(name = "impression_url")
    var impressionUrl: String = ""

    @ColumnInfo(name = "notice_url")
    var noticeUrl: String = ""

    var templateId: String = ""

    @ColumnInfo(name = "rid")
    var rid: String = ""

    fun fromJson(json: JSONObject) {
        try {
            // cacheTime is stamped with the parse time. isCacheValid and the DAO cache_time
            // cutoffs measure age from it.
            cacheTime = System.currentTimeMillis()
            offerId = json.optString("id")
            icon = json.optString("icon")
            rating = json.optDouble("rating", 0.0)
            packageName = json.optString("package_name")
            clickUrl = json.optString("click_url")
            // open_type falls back to 2 when absent, which is outside the 0, 4, 8 set that gets
            // req_times.
            openType = json.optInt("open_type", 2)
            // Impression and notice URLs are kept as the JSON array text. A missing array leaves
            // the earlier value.
            val impUrlArray = json.optJSONArray("impression_url")
            if (impUrlArray != null) {
                impressionUrl = impUrlArray.toString()
            }
            val noticeUrlArray = json.optJSONArray("notice_url")
            if (noticeUrlArray != null) {
                noticeUrl = noticeUrlArray.toString()
            }
            interactiveType = json.optInt("interactive_type")
            price = json.optDouble("price", 0.0)
            val imageList = json.optJSONArray("image_list")
            if (imageList != null) {
                // Types 1 and 2 take title, body and call to action from the chosen image entry.
                // Other types read those from the top level of the offer.
                if (interactiveType == 1 || interactiveType == 2) {
                    if (imageList.length() > 1) {
                        // Pick the creative that has been shown the fewest times
                        val offerReManager = OfferResourceRepository.getOfferResource(offerId)
                        // pos stays 0 when there is no resource record or no entry has a crid. The
                        // strict less-than keeps the first minimum, so show counts 3, 1, 1 give
                        // pos 1.
                        var pos = 0
                        if (offerReManager != null) {
                            var minTimes = Int.MAX_VALUE
                            for (i in 0 until imageList.length()) {
                                // Entries without a crid are skipped, so one is chosen only when
                                // no entry has a crid.
                                val crid = imageList.optJSONObject(i).optString("crid", "")
                                if (crid.isNotEmpty()) {
                                    val imageShowTimes = offerReManager.getShowTimes(crid)
                                    if (imageShowTimes < minTimes) {
                                        minTimes = imageShowTimes
                                        pos = i
                                    }
                                }
                            }
                        }
                        val imageObj = imageList.optJSONObject(pos)
                        if (imageObj != null) {
                            image = imageObj.optString("url")
                            title = imageObj.optString("image_title")
                            desc = imageObj.optString("image_body")
                            cta = imageObj.optString("image_cta")
                            rid = imageObj.optString("crid")
                        }
                    } else {
                        // With a single image there is nothing to rotate, and rid is not taken
                        // from this entry.
                        val imageObj = imageList.optJSONObject(0)
                        if (imageObj != null) {
                            image = imageObj.optString("url")
                            title = imageObj.optString("image_title")
                            desc = imageObj.optString("image_body")
                            cta = imageObj.optString("image_cta")
                        }
                    }
                } else {
                    val imageObj = imageList.optJSONObject(0)
                    if (imageObj != null) {
                        val imageUrl = imageObj.optString("url")
                        if (imageUrl != null) {
                            image = imageUrl
                        }
                    }
                    title = json.optString("title")
                    desc = json.optString("body")
                    cta = json.optString("cta")
                }
            }
            // parseJson runs last, so the subclass reads its own keys after the base fields are
            // set. A JSONException it throws is caught here as well.
            parseJson(json)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    abstract fun parseJson(json: JSONObject)

    /**
     * Returns null unless a subclass overrides it with an image to load before display.
     */
    open fun getPreloadImageUrl(): String? {
        return null
    }

    override val ua: String
        get() = ""

    override val otherContent: String
        get() = ""

    override val applicationContext: Context
        get() = RContext.getInstance().context

    /**
     * A new SuperAd is built on every read. Its methods read this offer's fields when called, so
     * later changes to clickUrl or openType show through.
     */
    override val adInfo: SuperAd
        get() = object : SuperAd() {
            override fun getClickJumpType(): Int {
                return this@OfferBase.openType
            }

            override fun getClickJumpUrl(): String {
                return this@OfferBase.clickUrl
            }

            override fun isWebviewSpider(): Boolean {
                return true
            }

            override fun getOfferId(): String {
                return this@OfferBase.offerId
            }

            override fun getPackageName(): String {
                return this@OfferBase.packageName
            }

            override fun getOfferType(): Int {
                return this@OfferBase.interactiveType
            }

            // The current time is appended, so each call gives a different id for the same unit.
            override fun getUniqueId(): String {
                return this@OfferBase.unitId + "_" + System.currentTimeMillis()
            }
        }

    private fun appendRequestTimes() {
        if (openType in listOf(0, 4, 8)) {
            clickUrl = "$clickUrl&req_times=${RequestTimesRepository.getHistoryTimes(unitId)}"
        }
    }

}
