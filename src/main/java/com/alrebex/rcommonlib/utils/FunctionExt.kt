package com.alrebex.rcommonlib.utils

/**
 * Runs the action when the flag is false.
 */
fun runFalse(flag: Boolean, action: () -> Unit) {
    if (!flag) action()
}
