/*
 * Singleton over the native-icon DAO, shaped like the banner repository: delete and look up by
 * offer and unit id, look up by unit id alone, list all, and upsert. Only the list call alters
 * data, by removing null entries.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.NativeIconDao
import com.alrebex.cache.database.entity.OfferNativeIcon

object NativeIconRepository {

    /**
     * Bound at first access to the object, from the shared CacheDatabase instance.
     */
    private val nativeIconDao: NativeIconDao = CacheDatabase.getInstance().getNativeIconDao()

    fun deleteNativeIcon(pOfferId: String, pUnitId: String): Boolean {
        return nativeIconDao.deleteNativeIcon(pOfferId, pUnitId)
    }

    fun getAllNativeIcon(): List<OfferNativeIcon> {
        return nativeIconDao.getAllNativeIcon().filterNotNull()
    }

    fun getNativeIconByUnitId(pUnitId: String): OfferNativeIcon? {
        return nativeIconDao.getNativeIconByUnitId(pUnitId)
    }

    fun getNativeIconOffer(pOfferId: String, pUnitId: String): OfferNativeIcon? {
        return nativeIconDao.getNativeIconOffer(pOfferId, pUnitId)
    }

    fun updateOrAddNativeIcon(pOfferNativeIcon: OfferNativeIcon) {
        nativeIconDao.updateOrAddNativeIcon(pOfferNativeIcon)
    }
}
