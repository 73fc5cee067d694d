/*
 * onActive posts the current state and registers a default-network callback, and onInactive
 * unregisters it. Every event goes through update, which posts only changes. lastPosted is kept
 * while inactive, so a reconnection after observers return still counts as a comeback.
 */
package uz.unical.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Network state while observed. isShown: connected again after a loss (worth telling). */
class ConnectivityLiveData @Inject constructor(@ApplicationContext context: Context) :
    LiveData<ConnectivityLiveData.State>() {

    data class State(val isConnected: Boolean, val isShown: Boolean)

    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update(true)
        // Rechecks the active network, which may still have internet after another network is
        // lost.
        override fun onLost(network: Network) = update(isConnected())
    }

    private fun isConnected() = manager.getNetworkCapabilities(manager.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    private var lastPosted: State? = null

    @Synchronized
    private fun update(connected: Boolean) {
        val last = lastPosted
        if (last?.isConnected == connected) return
        // For example: State(true,false) first, State(false,false) on loss, then State(true,true)
        // on return.
        val next = State(connected, connected && last != null)
        lastPosted = next
        postValue(next)
    }

    override fun onActive() {
        update(isConnected())
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        manager.unregisterNetworkCallback(callback)
    }
}
