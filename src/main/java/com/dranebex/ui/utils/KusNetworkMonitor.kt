package com.dranebex.ui.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Whether the device is online, and whether it has just come back online. */
interface KusNetworkMonitor {
    fun observeNetworkState(): LiveData<Boolean>

    /** True when connected now after having been offline, which calls for reloading. */
    fun shouldReconnect(isConnected: Boolean): Boolean

    fun hasReconnected(): Boolean
}

internal class KusNetworkMonitorImpl(context: Context) : KusNetworkMonitor {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    private val state = MutableLiveData(isOnline())
    private var wasOffline = state.value == false

    init {
        connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = state.postValue(true)
            override fun onLost(network: Network) = state.postValue(false)
        })
    }

    @Suppress("DEPRECATION")
    private fun isOnline(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true

    override fun observeNetworkState(): LiveData<Boolean> = state

    override fun shouldReconnect(isConnected: Boolean): Boolean {
        val reconnect = isConnected && wasOffline
        wasOffline = !isConnected
        return reconnect
    }

    override fun hasReconnected(): Boolean = state.value == true && wasOffline
}
