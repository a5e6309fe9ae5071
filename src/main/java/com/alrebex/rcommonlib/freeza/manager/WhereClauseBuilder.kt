/*
 * Builds the text of a SQL WHERE clause with a "?" placeholder for each condition, plus the
 * matching argument strings. Conditions are joined with " AND ". The operator is "=" unless a
 * conditions array of the same length gives one per item. Field-based clauses look up each field's
 * column name through the helper's column list for the table. String-based clauses use the given
 * names as written.
 */
package com.alrebex.rcommonlib.freeza.manager

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import java.lang.reflect.Field

/**
 * Tool class: Build where clause SQL statement.
 */
internal class WhereClauseBuilder(private val db: FreezaDatabaseHelper) {

    /**
     * Build where clause.
     * @param whereClauseFields WHERE i,j,k
     * @param whereConditions > < >= <= <>
     * @param tableName Name of table.
     */
    fun buildWhereClause(whereClauseFields: Array<Field>,
                         whereConditions: Array<String>?, tableName: String): String {
        // Example: fields for columns age and name with conditions null give "age=? AND name=?".
        // With conditions [">", "<>"] they give "age>? AND name<>?".
        val columns = db.getDatabaseHelper().getColumns(tableName)
        // A non-null conditions array must match the field count, so an empty array is accepted
        // only when there are no fields. No fields gives an empty clause.
        if (whereConditions != null && whereConditions.size != whereClauseFields.size) {
            throw IllegalArgumentException(
                "Condition is not empty, but clause's size != condition's size."
            )
        }

        var whereClause = ""
        for (index in whereClauseFields.indices) {
            // 当查询语句中有多个约束条件时，需要使用 AND 关键字，
            // 例如：SELECT * FROM table_name WHERE column1 = value1 AND column2 = value2;
            // findColumnName：通过传入的成员变量而获取到表的列名称
            val columnName = findColumnName(whereClauseFields[index], columns)
            // After the first item, whereClause always holds at least "=?", so every later item
            // gets the " AND " prefix.
            var clauseItem = if (TextUtils.isEmpty(whereClause)) "" else " AND "
            clauseItem += columnName
            clauseItem += ((if (whereConditions.isNullOrEmpty()) "=" else whereConditions[index]))
            clauseItem += "?"
            whereClause += clauseItem
        }
        return whereClause
    }

    fun buildStringWhereClause(
        whereClauseString: Array<String>,
        whereConditions: Array<String>?
    ): String {
        if (whereConditions != null && whereConditions.size != whereClauseString.size) {
            throw IllegalArgumentException(
                "Condition is not empty, but clause's size != condition's size."
            )
        }

        var whereClause = ""
        for (index in whereClauseString.indices) {

            // 当查询语句中有多个约束条件时，需要使用 AND 关键字，
            // 例如：SELECT * FROM table_name WHERE column1 = value1 AND column2 = value2;
            var clauseItem = if (TextUtils.isEmpty(whereClause)) "" else " AND "
            clauseItem += (whereClauseString[index])
            clauseItem += ((if (whereConditions.isNullOrEmpty()) "=" else whereConditions[index]))
            clauseItem += "?"
            whereClause += clauseItem
        }
        return whereClause
    }

    /**
     * Each value goes through toSqlArgument, so anything other than String, Long, Double or Int
     * throws IllegalArgumentException. For example, arrayOf(18, "Tom") becomes ["18", "Tom"].
     */
    fun toSqlArgs(whereArgs: Array<Any>): Array<String> {
        return Array(whereArgs.size) { toSqlArgument(whereArgs[it]) }
    }

    /**
     * Find column name by column field
     */
    private fun findColumnName(whereClauseField: Field, columns: List<Column>): String {
        // Stays empty when no column holds the given field.
        var columnName = ""
        for (column in columns) {
            if (whereClauseField == column.columnField) {
                columnName = column.columnName
                break
            }
        }
        return columnName
    }
}
