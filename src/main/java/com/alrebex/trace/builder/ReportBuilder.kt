package com.alrebex.trace.builder

/**
 * What a report is built from: the crashed thread and its exception.
 */
class ReportBuilder(val thread: Thread?, val exception: Throwable?)
