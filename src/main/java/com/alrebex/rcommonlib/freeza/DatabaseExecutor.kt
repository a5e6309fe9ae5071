/*
 * Wraps one SQLiteDatabase taken from the given SQLiteOpenHelper and runs inserts, updates,
 * deletes, queries and raw SQL on it. openDatabase must be called first because the handle is
 * lateinit. After that, each data method reopens the handle if it was closed. The transaction and
 * close methods use the handle as it is.
 */
package com.alrebex.rcommonlib.freeza

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseExecutor(private val db: SQLiteOpenHelper) {

    /**
     * Set only through openDatabase; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var database: SQLiteDatabase

    fun insert(table: String, nullColumnHack: String?, values: ContentValues?): Long {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.insert(table, nullColumnHack, values)
    }

    fun close() {
        database.close()
    }

    /**
     * Always marks the transaction successful before ending it, so the work done since
     * beginTransaction is committed rather than rolled back.
     */
    fun endTransaction() {
        database.setTransactionSuccessful()
        database.endTransaction()
    }

    fun isOpen(): Boolean {
        return database.isOpen
    }

    fun openDatabase(): SQLiteDatabase {
        database = db.writableDatabase
        return database
    }


    fun update(table: String, values: ContentValues, whereClause: String, whereArgs: Array<String>): Int {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.update(table, values, whereClause, whereArgs)
    }

    fun delete(table: String, whereClause: String, whereArgs: Array<String>): Int {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.delete(table, whereClause, whereArgs)
    }

    /**
     * Selects every column (null projection) with no grouping or having; limit is passed as SQL
     * text such as "10".
     */
    fun query(
        table: String,
        whereClause: String?,
        whereArgs: Array<String>?,
        orderBy: String?,
        limit: String?
    ): Cursor {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.query(
            table,
            null,
            whereClause,
            whereArgs,
            null,
            null,
            orderBy,
            limit
        )
    }


    fun execSql(sql: String) {
        if (!database.isOpen) {
            database = openDatabase()
        }
        database.execSQL(sql)
    }

    fun beginTransaction() {
        database.beginTransaction()
    }


}
