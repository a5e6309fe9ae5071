package com.alrebex.rcommonlib.freeza.annotation

/**
 * Marks the primary-key column; an autoGenerate key is left to SQLite on insert and update.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey(val autoGenerate: Boolean = false)
