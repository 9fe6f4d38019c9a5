package com.prinolia.paydays.hardware

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Runs a block once, as soon as a network connection that can reach the internet is available.
 */
class ActiveNetworkConnectionExecutor(private val context: Context) {

    fun onConnected(block: () -> Unit) {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The callback is dropped first, so the block runs once even if more networks come.
                connectivityManager.unregisterNetworkCallback(this)
                block()
            }
        })
    }
}
