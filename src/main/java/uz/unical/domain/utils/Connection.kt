/*
 * Reads connectivity through a ConnectivityManager looked up from the application context. The
 * state LiveData starts with the current answer and is then updated from a default-network
 * callback.
 */
package uz.unical.domain.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ailnor.core.Application

/**
 * Whether the device has a network connection, now (isAvailable) and as it changes (state).
 */
object Connection {
    private val manager: ConnectivityManager
        get() = Application.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isAvailable(): Boolean = manager.activeNetworkInfo?.isConnected == true

    /**
     * Lazy, so the callback is registered once, on the first read of state, and is never
     * unregistered.
     */
    val state: LiveData<Boolean> by lazy {
        MutableLiveData(isAvailable()).also { live ->
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = live.postValue(true)
                // Posts a fresh check instead of false, since another network may already be
                // active when the default one is lost.
                override fun onLost(network: Network) = live.postValue(isAvailable())
            })
        }
    }
}
