package com.alrebex.rcommonlib.freeza.annotation

/**
 * Marks a class stored as one table; an empty tableName means the class's simple name.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Entity(val tableName: String = "")
