/*
 * Mirrors ConnectionLiveData into a MutableStateFlow that callers can collect. The flow starts
 * true, observeConnection binds it to a lifecycle owner, and removeObservers detaches that owner
 * again.
 */
package app.qrscanner.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import logging.DebugLogger

class ConnectionStateRepository(application: Context) {
    private val connection = ConnectionLiveData(application)
    private val connectedState = MutableStateFlow<Boolean>(true)

    fun getConnectedState(): MutableStateFlow<Boolean> = connectedState

    fun observeConnection(lifecycleOwner: LifecycleOwner) {
        DebugLogger.log("isConnected", connection.value.toString())
        connection.observe(lifecycleOwner) { isNetConnected ->
            if (isNetConnected != null) {
                connectedState.value = isNetConnected
            } else {
                connectedState.value = false
            }
        }
        // The LiveData has no value until the network callback first posts one, so the flow
        // reports disconnected until then instead of keeping its initial true.
        if (connection.value == null) {
            connectedState.value = false
        }
    }

    fun removeObservers(lifecycleOwner: LifecycleOwner) {
        connection.removeObservers(lifecycleOwner)
    }
}
