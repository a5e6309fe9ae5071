package com.alrebex.trace.sender

/**
 * Type of the factories that make report senders.
 */
interface ReportSenderFactory
