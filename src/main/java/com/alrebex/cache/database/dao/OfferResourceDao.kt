/*
 * Keeps a per-offer JSON object that counts how many times each resource id has been shown, and
 * drops the record once its stored timeStamp has passed. getOfferResource is the read path, and it
 * deletes an expired row as a side effect. updateResource builds on that read: it increments the
 * count in the live record, or inserts a fresh object when no live record is left.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferResource
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.utils.RXLogUtil
import org.json.JSONObject

class OfferResourceDao(db: FreezaDatabaseHelper) : FreezaDao(db) {
    
    /**
     * Returns the offer's row only while the current time is at or before its timeStamp; otherwise
     * deletes it and returns null.
     */
    fun getOfferResource(
        @Parameter(columnName = "offer_id") offerId: String
    ): OfferResource? {
        val list = select(
            OfferResource::class.java,
            {
                arrayOf(offerId)
            },
            null,
            null,
            1
        )

        if (list.isNotEmpty()) {
            val resource = list[0] as OfferResource
            if (System.currentTimeMillis() <= resource.timeStamp) {
                return resource
            } else {
                RXLogUtil.d("offer times expired, delete it")
                delete(
                    OfferResource::class.java,
                    {
                        arrayOf(offerId)
                    },
                    null
                )
            }
        }

        return null
    }

    fun updateResource(
        @Parameter(columnName = "offer_id") offerId: String,
        rid: String
    ) {
        RXLogUtil.d("on resource show times update, offer is $offerId, resource is $rid")

        // An empty resource id returns before any database access, so nothing is counted.
        rid.ifEmpty { return }

        // A null result covers both a missing row and an expired one, since the lookup deletes
        // expired rows.
        val offerResource = getOfferResource(offerId)

        if (offerResource != null) {
            val resource: String = if (System.currentTimeMillis() > offerResource.timeStamp) {
                "{}"
            } else {
                offerResource.resource
            }

            val resObj = JSONObject(resource)
            // A missing key counts as 0, so {"r1":2} with rid "r1" becomes {"r1":3}, and rid "r2"
            // adds "r2":1.
            resObj.put(rid, resObj.optInt(rid, 0) + 1)

            update(
                OfferResource(
                    offerId = offerId,
                    resource = resObj.toString()
                ),
                {
                    arrayOf(offerId)
                },
                null
            )
        } else {
            // A new or expired offer starts over with a single count, for example {"r1":1}.
            val resObj = JSONObject()
            resObj.put(rid, 1)
            insert(
                OfferResource(
                    offerId = offerId,
                    resource = resObj.toString()
                )
            )
        }
    }
}
