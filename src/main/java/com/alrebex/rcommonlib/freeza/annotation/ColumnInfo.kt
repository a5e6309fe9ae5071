package com.alrebex.rcommonlib.freeza.annotation

/**
 * Marks a field stored as a column; an empty name means the field's name. Field only, so that on
 * a constructor property it lands on the backing field that the table manager reads.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ColumnInfo(val name: String = "")
