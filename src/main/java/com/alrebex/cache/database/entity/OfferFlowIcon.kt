package com.alrebex.cache.database.entity

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_flowicon")
class OfferFlowIcon : OfferBase() {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0

    @ColumnInfo(name = "click_counts")
    var clickCounts : Int = 0

    override fun parseJson(json: JSONObject) {

    }

    override fun getPreloadImageUrl(): String? {
        return if (!TextUtils.isEmpty(image)) image else null
    }

    companion object {

        fun build(pUnitId: String, json: String): OfferFlowIcon? {
            return try {
                val dataArray = JSONArray(json)
                // An empty array returns null straight away, so no stack trace is printed.
                if (dataArray.length() <= 0) return null
                val infoObject = dataArray.optJSONObject(0)
                val info = OfferFlowIcon()
                info.unitId = pUnitId
                info.fromJson(infoObject)
                // A missing image is thrown as an exception so that the catch block logs it and
                // returns null, the same as for a malformed string.
                if (TextUtils.isEmpty(info.image)) {
                    throw JSONException("Ad info app icon is empty.")
                }
                info
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    }

}
