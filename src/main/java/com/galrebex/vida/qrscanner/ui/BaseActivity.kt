/*
 * Sets up Firebase Remote Config and connectivity monitoring for subclasses. On creation it
 * applies settings, loads in-app defaults from XML and starts a fetch-and-activate; when that
 * completes, the vinPrefix key is parsed as JSON into a FirebaseRemoteModel and logged. Subclasses
 * call initLayout with their root view to start watching the connection, which updates the
 * connected flag and shows or hides an indefinite snackbar. initLayout must run before onDestroy
 * and before the snackbar is first used, because both depend on fields it sets.
 */
package com.galrebex.vida.qrscanner.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.galrebex.vida.core.model.FirebaseRemoteModel
import com.galrebex.vida.qrscanner.R
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger
import app.qrscanner.utils.ConnectionStateRepository

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Written only by the debounced collector in initLayout, so it stays false until the first
     * value arrives while the activity is resumed.
     */
    var connected = false
    private lateinit var screenView: View
    private lateinit var connectivityManager: ConnectionStateRepository
    lateinit var remoteConfig: FirebaseRemoteConfig
    open fun initLayout(view: View) {
        connectivityManager = ConnectionStateRepository(this)
        connectivityManager.observeConnection(this)
        screenView = view

        // Observe the connection state
        lifecycleScope.launch {
            // Collection pauses below RESUMED and restarts on resume. The debounce delivers a
            // state only after it has held for 1500 ms, so a drop that recovers after 1 s never
            // shows the snackbar.
            connectivityManager.getConnectedState()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .debounce(1500)
                .collect { isConnected ->
                    connected = isConnected
                    if (connected) {
                        // The check skips dismissing a snackbar that was never shown.
                        if (internetErrorSnackbar.isShownOrQueued)
                            internetErrorSnackbar.dismiss()
                    } else internetErrorSnackbar.show()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteConfig = Firebase.remoteConfig
        // The block is empty, so the library's default settings are used.
        val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The defaults let remoteConfig lookups return the in-app values before a fetch succeeds,
        // or if it fails.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default)
        observeRemoteConfig()
    }


    private fun observeRemoteConfig() {
        // Registering with the activity removes the listener when the activity stops, so a late
        // completion does not reach a stopped screen.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this@BaseActivity) { task -> onRemoteConfigFetched(task) }
    }

    private fun onRemoteConfigFetched(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // The result is true when newly fetched values were activated and false when the
            // active values did not change.
            val updated = task.result
            val vinPrefix = remoteConfig["vinPrefix"].asString()

            // vinPrefix holds JSON; malformed content makes decodeFromString throw, which is
            // logged instead of ending the activity.
            val remoteObject = runCatching { Json.decodeFromString<FirebaseRemoteModel>(vinPrefix) }
                .onFailure { Logger.log("RemoteDefault ${it.message}") }.getOrNull()

            // remoteObject is null after a parse failure, so this line then logs "null".
            Logger.log("RemoteDefault ${remoteObject?.vinModels}")
            Logger.log("RemoteDefault $updated")
        }
    }

    /**
     * Built on first use and anchored to screenView, so it needs initLayout to have set that view.
     */
    private val internetErrorSnackbar by lazy {
        Snackbar.make(
            screenView,
            resources.getString(R.string.kInternetErrorTitle),
            Snackbar.LENGTH_INDEFINITE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the observer that initLayout registered with this activity.
        connectivityManager.removeObservers(this)
    }
}
