/*
 * Open video-offer class, with no table of its own, that adds columns for the video URL, tracking
 * and end card; parseJson fills them from the offer JSON.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import org.json.JSONObject

open class OfferVideo : OfferBase() {

    @ColumnInfo(name = "video_url")
    var videoUrl : String = ""

    @ColumnInfo(name = "ad_tracking")
    var adTracking : String = ""

    @ColumnInfo(name = "end_card")
    var endCard : String = ""

    @ColumnInfo(name = "end_card_id")
    var endCardId : Int = 0

    @ColumnInfo(name = "end_card_cta")
    var endCardCta : String = ""

    override fun parseJson(json: JSONObject) {
        videoUrl = json.optString("video_url")
        val tracking = json.optJSONObject("ad_tracking")
        // If ad_tracking is missing or is not an object, adTracking keeps its previous value.
        // Otherwise the object is stored serialized back to a string.
        if (tracking != null) adTracking = tracking.toString()

        endCard = json.optString("endcard")
        endCardId = json.optInt("endcard_id")
        // Interactive types 1 and 2 take the button text from endcard_cta; every other type takes
        // it from cta.
        endCardCta = if (interactiveType == 1 || interactiveType == 2)
            json.optString("endcard_cta")
        else
            json.optString("cta")
    }

}
