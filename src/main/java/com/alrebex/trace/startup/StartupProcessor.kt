package com.alrebex.trace.startup

/**
 * Type of the processors run on the stored reports at start-up.
 */
interface StartupProcessor
