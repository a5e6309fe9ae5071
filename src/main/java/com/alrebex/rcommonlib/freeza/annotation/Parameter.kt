package com.alrebex.rcommonlib.freeza.annotation

/**
 * Names the column a DAO method parameter filters on. FreezaDao takes the where-columns from the
 * annotated parameters of the DAO method that builds the where lambda, in their order.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Parameter(val columnName: String)
