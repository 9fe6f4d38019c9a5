/*
 * Drives NetworkConnectionChecker and ActiveNetworkConnectionExecutor through Robolectric's
 * connectivity shadow. The device starts offline, then the active network gains internet
 * capabilities, then a second network appears, and finally the active network goes away. The
 * executor's block must wait for the first connection and run exactly once, while the checker must
 * follow the current state each time it is read.
 */
package com.prinolia.paydays.hardware

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the test change networks and their capabilities while the code under test
     * reads the real manager.
     */
    private val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
    /** What a phone's internet connection (not one of a VCN) offers. */
    private val internet = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
    }

    @Test
    fun connectionIsSeenNowOrAwaited() {
        val checker = NetworkConnectionChecker(context)
        var runs = 0
        // Robolectric's default network cannot reach the internet.
        assertFalse(checker.isNetworkAvailable)
        // Registered while offline; idling the looper shows the block was deferred, not run.
        ActiveNetworkConnectionExecutor(context).onConnected { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, runs)

        // A connection arrives: the block runs once, even when another network comes after.
        val active = context.getSystemService(ConnectivityManager::class.java).activeNetwork
        // Giving the active network the capabilities above counts as connecting.
        connectivity.setNetworkCapabilities(active, internet)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(checker.isNetworkAvailable)
        assertEquals(1, runs)
        val other = ShadowNetwork.newInstance(7)
        connectivity.addNetwork(other, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
        // A second connected network with internet must not run the block again.
        connectivity.setNetworkCapabilities(other, internet)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)

        // No active network at all: offline.
        connectivity.setActiveNetworkInfo(null)
        // The checker reads the state on each access, so dropping the active network turns it
        // false.
        assertFalse(checker.isNetworkAvailable)
    }
}
