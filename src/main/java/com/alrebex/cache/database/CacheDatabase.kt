/*
 * Declares a Freeza database of twelve entity tables and gives out one shared instance of it. That
 * instance is built once through the Freeza builder from the context held by RContext, so that
 * context must be available before getInstance is first reached. Callers take the instance, ask it
 * for a DAO, and each DAO reads and writes its table through this helper.
 */
package com.alrebex.cache.database

import com.alrebex.RContext
import com.alrebex.cache.database.dao.BannerDao
import com.alrebex.cache.database.dao.FlowIconDao
import com.alrebex.cache.database.dao.IcaDao
import com.alrebex.cache.database.dao.InterstitialDao
import com.alrebex.cache.database.dao.NativeDao
import com.alrebex.cache.database.dao.NativeIconDao
import com.alrebex.cache.database.dao.OfferResourceDao
import com.alrebex.cache.database.dao.RequestTimesDao
import com.alrebex.cache.database.dao.RewardVideoDao
import com.alrebex.cache.database.dao.SettingDao
import com.alrebex.cache.database.dao.SplashDao
import com.alrebex.cache.database.dao.TemplateDao
import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.entity.OfferResource
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.RequestTimes
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.rcommonlib.freeza.Freeza
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Database

@Database(
    entities = [
        Setting::class,
        OfferRewardVideo::class,
        OfferBanner::class,
        OfferSplash::class,
        OfferICA::class,
        OfferInterstitial::class,
        OfferNative::class,
        OfferFlowIcon::class,
        OfferNativeIcon::class,
        Template::class,
        RequestTimes::class,
        OfferResource::class,
    ],
    name = "rxsdk.db",
    version = 8
)
class CacheDatabase : FreezaDatabaseHelper() {

    companion object {

        /**
         * Filled from the holder object when the companion is initialized, so the builder runs
         * only once and every getInstance call returns the same object.
         */
        private val instance = InstanceHolder.instance

        fun getInstance() : CacheDatabase {
            return instance
        }
    }

    private object InstanceHolder {
        val instance: CacheDatabase =
            Freeza.DatabaseBuilder(RContext.getInstance().context).build(CacheDatabase::class.java)
    }


    /**
     * Each DAO getter builds a new DAO bound to this helper on every call. Nothing is cached, so
     * repeated calls yield distinct DAOs sharing one database.
     */
    fun getBannerDao(): BannerDao {
        return BannerDao(this)
    }
    fun getFlowIconDao(): FlowIconDao {
        return FlowIconDao(this)
    }
    fun getIcaDao(): IcaDao {
        return IcaDao(this)
    }
    fun getInterstitialDao(): InterstitialDao {
        return InterstitialDao(this)
    }
    fun getNativeDao(): NativeDao {
        return NativeDao(this)
    }
    fun getNativeIconDao(): NativeIconDao {
        return NativeIconDao(this)
    }

    fun getOfferResourceDao(): OfferResourceDao {
        return OfferResourceDao(this)
    }

    fun getRequestTimesDao(): RequestTimesDao {
        return RequestTimesDao(this)
    }

    fun getRewardVideoDao(): RewardVideoDao {
        return RewardVideoDao(this)
    }

    fun getSettingDao(): SettingDao {
        return SettingDao(this)
    }

    fun getSplashDao(): SplashDao {
        return SplashDao(this)
    }

    fun getTemplateDao(): TemplateDao {
        return TemplateDao(this)
    }

}
