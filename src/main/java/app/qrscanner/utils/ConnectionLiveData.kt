package app.qrscanner.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An extension of LiveData which provides connectivity information to the data.
 * Observe it to be notified of changes to the connection status. If registering an observer,
 * a LifecycleOwner must be provided so the system knows when to invoke the onChanged() callback.
 */

class ConnectionLiveData(context: Context) : LiveData<Boolean>() {  // Extends a LiveData object
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager       // Used to provide information about network connectivity as well as notifications about changes in connectivity.
    /**
     * A set, so repeated onAvailable calls for the same network count once.
     */
    private val activeNetworks: MutableSet<Network> = HashSet() // Used to store all connected network objects

    /**
     * The acceptance check still running for each network, so that onLost can cancel it.
     */
    private val pendingChecks: MutableMap<Network, Job> = ConcurrentHashMap()

    /**
     * Used to provide callbacks for apps to be notified about changes in the Android system's networks.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            /**
             * It is called when a network for an app matching the original NetworkRequest is established.
             * @param network The Network object identifying the newly established network.
             */

            override fun onAvailable(network: Network) {
                Log.d(connectionLogTag, "onAvailable: $network")
                // Capabilities can be null for a network that is already gone, so only an explicit
                // true below counts as having internet.
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                val hasInternet = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                Log.d(connectionLogTag, "onAvailable: $network, $hasInternet")
                if (hasInternet == true) {
                    // The socket factory check runs on IO; only accepted networks reach the set,
                    // and the add plus updateState happen on Main.
                    pendingChecks[network] = CoroutineScope(Dispatchers.IO).launch {
                        val socketFactory = network.socketFactory
                        if (SocketFactoryFilter.accepts(socketFactory)) {
                            withContext(Dispatchers.Main) {
                                Log.d(connectionLogTag, "onAvailable: adding network. $network")
                                activeNetworks.add(network)
                                updateState()
                            }
                        }
                    }
                }
            }

            /**
             * It is called when a network for an app was disconnected.
             * @param network The Network object identifying the now disconnected network.
             */

            override fun onLost(network: Network) {
                Log.d(connectionLogTag, "onLost: $network")
                // A check still running for this network is cancelled, and the remove runs on Main
                // after any add already made there. Removing a network that was never added leaves
                // the set unchanged but still posts the current state.
                pendingChecks.remove(network)?.cancel()
                CoroutineScope(Dispatchers.Main).launch {
                    activeNetworks.remove(network)
                    updateState()
                }
            }

            override fun onUnavailable() {
                Log.e("OnUnAvailable", "True")
            }
        }

    /**
     * Posts the connection status to the observers using [LiveData.postValue]:
     * connected->true, disconnected->false
     */
    private fun updateState() {
        // Stays true while any accepted network remains, e.g. Wi-Fi lost with cellular still in
        // the set posts true; postValue can be called from any thread.
        postValue(activeNetworks.size > 0)
    }

    /**
     * Invoked when there are active observers on this LiveData.
     * Registers the [networkCallback] with the [ConnectivityManager]: as the default network callback
     * on API 24 and above, otherwise with a request for networks with internet capability.
     */

    override fun onActive() {
        // The request is only used below API 24; the default-network callback has no capability
        // filter, so onAvailable checks internet capability itself.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            Log.e("networkConnection", "true")
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    /**
     * Invoked when the [LiveData] has no active observers.
     * Unregisters the [networkCallback] from the [ConnectivityManager].
     */

    override fun onInactive() {
        // Pairs with onActive so the callback is registered only while there are active observers.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // Losses are not reported while unregistered, so the networks are forgotten here and
        // reported again as available after onActive.
        pendingChecks.values.forEach { it.cancel() }
        pendingChecks.clear()
        activeNetworks.clear()
        updateState()
        Log.e("networkConnection", "false")
    }
}
