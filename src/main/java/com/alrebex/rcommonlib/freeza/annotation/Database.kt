package com.alrebex.rcommonlib.freeza.annotation

import kotlin.reflect.KClass

/**
 * Marks a FreezaDatabaseHelper subclass: its file name, schema version and entity classes.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Database(val entities: Array<KClass<*>>, val name: String, val version: Int)
