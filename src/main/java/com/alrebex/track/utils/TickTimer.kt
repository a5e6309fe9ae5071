/*
 * Calls the listener about once a second on a dedicated thread that runs its own Looper. start
 * begins that thread unless it is already running, and stop removes the pending tick.
 */
package com.alrebex.track.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

class TickTimer(private val listener: OnTickListener) {

    private var running = false
    private val intervalMs: Long = 1000
    private lateinit var handler: Handler
    private val thread = Thread { runLoop() }
    private val tickRunnable = object : Runnable {
        override fun run() {
            listener.onTick()
            // Reposts itself after each call, so ticks continue until stop removes the callback.
            handler.postDelayed(this, intervalMs)
        }
    }

    fun start() {
        if (running) {
            return
        }
        Log.i("RXEvent", "start tick")
        running = true
        thread.start()
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tickRunnable)
    }

    // Runs a looper on the timer thread so the ticks are delivered there
    private fun runLoop() {
        Looper.prepare()
        // Created on the timer thread after Looper.prepare, so it binds to this thread's looper
        // and not the caller's.
        handler = Handler()
        handler.postDelayed(tickRunnable, intervalMs)
        Looper.loop()
    }

    interface OnTickListener {
        fun onTick()
    }
}
