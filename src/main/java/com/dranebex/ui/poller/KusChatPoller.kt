package com.dranebex.ui.poller

import android.os.Handler
import android.os.Looper

/** Fires its listeners every polling interval while at least one is added. */
interface KusChatPoller {
    interface Listener {
        fun onFired()
    }

    fun setPollingIntervalInMs(intervalInMs: Long)
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}

internal object KusChatPollerImpl : KusChatPoller {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableSetOf<KusChatPoller.Listener>()
    private var intervalInMs = 30_000L

    private val tick = object : Runnable {
        override fun run() {
            listeners.toList().forEach { it.onFired() }
            handler.postDelayed(this, intervalInMs)
        }
    }

    override fun setPollingIntervalInMs(intervalInMs: Long) {
        this.intervalInMs = intervalInMs
        restart()
    }

    override fun addListener(listener: KusChatPoller.Listener) {
        listeners.add(listener)
        restart()
    }

    override fun removeListener(listener: KusChatPoller.Listener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) handler.removeCallbacks(tick)
    }

    private fun restart() {
        handler.removeCallbacks(tick)
        if (listeners.isNotEmpty() && intervalInMs > 0) handler.postDelayed(tick, intervalInMs)
    }
}
