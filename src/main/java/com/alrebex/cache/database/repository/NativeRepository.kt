/*
 * Forwards native offer storage to its DAO; deletion uses a unique id, while lookups take an offer
 * and unit id pair or a unit id alone.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.NativeDao
import com.alrebex.cache.database.entity.OfferNative

object NativeRepository {
    private val nativeDao: NativeDao = CacheDatabase.getInstance().getNativeDao()

    fun deleteNativeByUniqueId(pUniqueId: String): Boolean {
        return nativeDao.deleteNative(pUniqueId)
    }

    fun getAllNative(): List<OfferNative> {
        // Null rows are removed, so callers get a non-null list.
        return nativeDao.getAllNative().filterNotNull()
    }

    fun getNativeByOfferId(pOfferId: String, pUnitId: String): OfferNative? {
        return nativeDao.getNativeOffer(pOfferId, pUnitId)
    }

    fun getNativeByUnitId(pUnitId: String): List<OfferNative>? {
        // A null DAO result stays null; a returned list has its null items removed.
        return nativeDao.getNativeByUnitId(pUnitId)?.filterNotNull()
    }

    fun updateOrAddNative(pOfferNative: OfferNative) {
        nativeDao.updateOrAddNative(pOfferNative)
    }
}
