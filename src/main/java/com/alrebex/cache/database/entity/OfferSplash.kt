package com.alrebex.cache.database.entity

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_splash")
class OfferSplash : OfferBase() {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0

    override fun parseJson(json: JSONObject) {

    }

    override fun getPreloadImageUrl(): String? {
        return if (!TextUtils.isEmpty(image)) image else null
    }

    companion object {

        fun build(pUnitId: String, json: String) : OfferSplash? {
            return try {
                val dataArray = JSONArray(json)
                // An empty array returns null without printing a stack trace.
                if (dataArray.length() <= 0) return null
                val infoObject = dataArray.optJSONObject(0)
                val info = OfferSplash()
                info.unitId = pUnitId
                info.fromJson(infoObject)
                // A missing image becomes an exception, so the catch block logs it and returns
                // null.
                if (TextUtils.isEmpty(info.image)) {
                    throw JSONException("Ad info image list is empty.")
                }
                info
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    }

}
