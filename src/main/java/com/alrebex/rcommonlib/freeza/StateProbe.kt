/*
 * Declares one check, isReady, reporting whether something is ready for use.
 */
package com.alrebex.rcommonlib.freeza

interface StateProbe {
    fun isReady(): Boolean
}
