package com.alrebex.trace.scheduler

/**
 * Type of the factories that schedule report sending.
 */
interface SenderSchedulerFactory
