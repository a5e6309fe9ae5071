package com.alrebex.rcommonlib.freeza

import android.content.Context

object Freeza {

    /**
     * Creates the database class and opens its file, creating or upgrading the tables.
     */
    class DatabaseBuilder(private val context: Context) {

        fun <T : FreezaDatabaseHelper> build(clazz: Class<T>): T {
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            val helper = constructor.newInstance()
            helper.attach(EntityTableManager(context.applicationContext ?: context, helper))
            return helper
        }
    }
}
