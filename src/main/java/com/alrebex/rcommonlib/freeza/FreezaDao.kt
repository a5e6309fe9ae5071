package com.alrebex.rcommonlib.freeza

import android.content.ContentValues
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.freeza.manager.Column
import com.alrebex.rcommonlib.freeza.manager.CursorMapper
import com.alrebex.rcommonlib.freeza.manager.WhereClauseBuilder
import java.lang.reflect.Method

/**
 * Base of every DAO. The where-columns are not passed: they are the @Parameter columns of the DAO
 * method that calls select/update/delete, in the order of its parameters; the where lambda gives
 * their values and the ops lambda their operators ("=" when null).
 */
open class FreezaDao(private val db: FreezaDatabaseHelper) {

    private val whereBuilder = WhereClauseBuilder(db)

    protected fun <T> select(
        clazz: Class<T>,
        where: (() -> Array<Any>)?,
        ops: (() -> Array<String>)?,
        orderBy: String?,
        limit: Int?
    ): List<T> {
        val schema = db.getDatabaseHelper()
        val tableName = schema.getTableName(clazz)
        var whereClause: String? = null
        var whereArgs: Array<String>? = null
        if (where != null) {
            val values = where()
            whereClause = whereBuilder.buildStringWhereClause(whereColumns(values.size), ops?.invoke())
            whereArgs = whereBuilder.toSqlArgs(values)
        }
        val cursor = schema.getExecutor().query(tableName, whereClause, whereArgs, orderBy, limit?.toString())
        return CursorMapper<T>(db).mapCursor(cursor, clazz)
    }

    /**
     * Stores every column of the entity's runtime class but auto-generated keys; -1 on failure.
     */
    protected fun insert(entity: Any): Long {
        val schema = db.getDatabaseHelper()
        val tableName = schema.getTableName(entity.javaClass)
        return schema.getExecutor().insert(tableName, null, toValues(entity, schema.getColumns(tableName)))
    }

    protected fun update(entity: Any, where: () -> Array<Any>, ops: (() -> Array<String>)?): Int {
        val schema = db.getDatabaseHelper()
        val tableName = schema.getTableName(entity.javaClass)
        val values = where()
        val whereClause = whereBuilder.buildStringWhereClause(whereColumns(values.size), ops?.invoke())
        return schema.getExecutor().update(
            tableName, toValues(entity, schema.getColumns(tableName)), whereClause, whereBuilder.toSqlArgs(values)
        )
    }

    protected fun <T> delete(clazz: Class<T>, where: () -> Array<Any>, ops: (() -> Array<String>)?): Int {
        val schema = db.getDatabaseHelper()
        val tableName = schema.getTableName(clazz)
        val values = where()
        val whereClause = whereBuilder.buildStringWhereClause(whereColumns(values.size), ops?.invoke())
        return schema.getExecutor().delete(tableName, whereClause, whereBuilder.toSqlArgs(values))
    }

    private fun toValues(entity: Any, columns: List<Column>): ContentValues {
        val values = ContentValues()
        for (column in columns) {
            if (column.isPrimaryKey && column.isAutoGenerate) continue
            val field = column.columnField
            field.isAccessible = true
            when (val value = field.get(entity)) {
                null -> values.putNull(column.columnName)
                is String -> values.put(column.columnName, value)
                is Int -> values.put(column.columnName, value)
                is Long -> values.put(column.columnName, value)
                is Double -> values.put(column.columnName, value)
                is ByteArray -> values.put(column.columnName, value)
                else -> values.put(column.columnName, value.toString())
            }
        }
        return values
    }

    /**
     * The @Parameter column names of the calling DAO method, found on the call stack: the first
     * frame of a FreezaDao subclass.
     */
    private fun whereColumns(count: Int): Array<String> {
        val method = callingDaoMethod(count)
            ?: throw IllegalArgumentException("No DAO method with $count @Parameter columns on the call stack")
        return method.parameterAnnotations.mapNotNull { annotations ->
            annotations.filterIsInstance<Parameter>().firstOrNull()?.columnName
        }.toTypedArray()
    }

    private fun callingDaoMethod(count: Int): Method? {
        for (frame in Throwable().stackTrace) {
            if (frame.className == FreezaDao::class.java.name) continue
            var cls: Class<*>? = javaClass
            while (cls != null && cls != FreezaDao::class.java) {
                if (cls.name == frame.className) {
                    return cls.declaredMethods.firstOrNull { m ->
                        m.name == frame.methodName && m.parameterAnnotations.count { a ->
                            a.any { it is Parameter }
                        } == count
                    }
                }
                cls = cls.superclass
            }
        }
        return null
    }
}
