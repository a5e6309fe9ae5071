/*
 * Contract for a schema owner that builds and rebuilds tables, maps entity classes to table names
 * and columns, and exposes the database name, version and executor.
 */
package com.alrebex.rcommonlib.freeza

import android.database.sqlite.SQLiteDatabase

import com.alrebex.rcommonlib.freeza.manager.Column

interface DatabaseSchema {

    fun onCreate2(db: SQLiteDatabase?)

    fun createTables()

    fun onUpgrade2(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int)

    fun dropTables()

    fun getColumns(tableName: String): MutableList<Column>

    fun getVersion(): Int

    fun getExecutor(): DatabaseExecutor

    fun <T> getTableName(entityClazz: Class<T>): String

    fun getDatabaseName(): String
}
