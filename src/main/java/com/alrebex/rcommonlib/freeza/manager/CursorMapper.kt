/*
 * Reads every remaining row of an Android cursor into a new object of the given class, using
 * reflection. The helper supplies the table name and column list for the class. For each row, an
 * instance comes from the declared no-arg constructor, or from InstanceFactory when that yields
 * null. Then each column the cursor holds is copied into that column's field. The cursor is closed
 * before the list is returned, so callers must not use it afterwards.
 */
package com.alrebex.rcommonlib.freeza.manager

import android.annotation.SuppressLint
import android.database.Cursor
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.internal.InstanceFactory
import java.lang.reflect.InvocationTargetException

/**
 * Tool class: Mapping cursor data to bean class.
 */
internal class CursorMapper<T>(private val db: FreezaDatabaseHelper) {

    @SuppressLint("Range")
    fun mapCursor(cursor: Cursor, clazz: Class<T>): MutableList<T> {
        val result: MutableList<T> = ArrayList()
        val tableName = db.getDatabaseHelper().getTableName(clazz)
        val columns = db.getDatabaseHelper().getColumns(tableName)
        while (cursor.moveToNext()) {
            try {
                var instance: T? = newInstanceByConstructor(clazz)
                if (instance == null) {
                    instance = createInstance(clazz)
                }
                // Only fields typed String, primitive double, int or long, or byte array are set.
                // Columns the cursor lacks (index -1) are skipped, and so are other field types,
                // such as a Kotlin Int? compiled to java.lang.Integer. Those fields keep whatever
                // value the new instance started with.
                for (column in columns) {
                    val columnIndex = cursor.getColumnIndex(column.columnName)
                    val field = column.columnField
                    val fieldType = field.type
                    if (columnIndex != -1) {
                        // Setting isAccessible lets private fields be written.
                        field.isAccessible = true
                        if (fieldType == String::class.java) {
                            field[instance] = cursor.getString(columnIndex)
                        } else if (fieldType == Double::class.javaPrimitiveType) {
                            field[instance] = cursor.getDouble(columnIndex)
                        } else if (fieldType == Int::class.javaPrimitiveType) {
                            field[instance] = cursor.getInt(columnIndex)
                        } else if (fieldType == Long::class.javaPrimitiveType) {
                            field[instance] = cursor.getLong(columnIndex)
                        } else if (fieldType == ByteArray::class.java) {
                            field[instance] = cursor.getBlob(columnIndex)
                        }
                    }
                }

                result.add(instance!!)
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        cursor.close()
        return result
    }

    /**
     * Any exception thrown by InstanceFactory is printed and turned into a null return.
     */
    fun createInstance(clazz: Class<T>): T? {
        var ins : T? = null
        try {
            ins = InstanceFactory.create().newInstance(clazz)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        return ins
    }

    @SuppressLint("BlockedPrivateApi")
    fun newInstanceByConstructor(clazz: Class<T>): T? {
        // NoSuchMethodException from a class with no no-arg constructor is caught by the outer
        // catch and gives null. So do the RuntimeExceptions rethrown by the inner catches.
        // AssertionError is an Error, not an Exception, so it escapes this method.
        return try {
            val constructor = clazz.getDeclaredConstructor()
            if (!constructor.isAccessible) {
                constructor.isAccessible = true
            }

            try {
                return constructor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke $constructor with no args", e)
            } catch (e: InvocationTargetException) {
                // 当一个方法被调用时，如果该方法内部抛出了异常，
                // 那么这个异常会被包装成InvocationTargetException异常，
                // 而原始异常则被封装在InvocationTargetException的target属性中。
                val targetException = e.targetException
                throw RuntimeException(
                    "Failed to invoke $constructor with no args", targetException
                )
            } catch (e: IllegalAccessException) {
                throw AssertionError(e)
            }

        } catch (e: Exception) {
            null
        }
    }

}
