/*
 * Hosts the home screen. It passes the inflated root to initLayout and, while resumed, opens
 * AuthActivity whenever viewModel.userSession emits false. It also drives Play Core in-app
 * updates. On creation it starts an immediate update flow when one is available. On each resume it
 * reopens a developer-triggered flow that is in progress, or offers a restart once an update has
 * downloaded. Both flows use request code 1, which onActivityResult checks. attachBaseContext
 * resets two specific font scales to 1.0 before the base context is attached.
 */
package com.galrebex.vida.qrscanner.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.databinding.ActivityHomeBinding
import com.galrebex.vida.qrscanner.viewmodel.RoutingViewModel
import kotlinx.coroutines.launch
import logging.Logger

class HomeActivity : HomeActivityBase() {

    private lateinit var binding: ActivityHomeBinding
    private val viewModel: RoutingViewModel by viewModels()
    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Works on a copy, so the configuration of newBase itself is left unchanged.
        val configuration = Configuration(newBase?.resources?.configuration)
        run {
            Logger.log("Fontscale ${configuration.fontScale}")
        }
        // Enlarged system font scales are reset to the default scale
        if (configuration.fontScale == 1.15f) {
            configuration.fontScale = 1.0f
        } else if (configuration.fontScale == 1.3f) {
            configuration.fontScale = 1.0f
        }
        // Only the exact values 1.15 and 1.3 are replaced; a scale of 1.5, for example, passes
        // through as is. The override is applied before super.attachBaseContext so that it takes
        // effect when the activity's resources are created.
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        initLayout(view)
        lifecycleScope.launch {
            // Each false emission while resumed starts AuthActivity. This activity is not
            // finished, so it stays on the back stack.
            viewModel.userSession.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { isUserVerified ->
                    if (!isUserVerified) {
                        startActivity(Intent(this@HomeActivity, AuthActivity::class.java))
                    }
                }
        }
        requestUpdateInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 is the request code passed to both startUpdateFlowForResult calls. Any other code
        // goes to the superclass.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                Logger.log("Update Progress Cancelled")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun requestUpdateInfo() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Only the success path is handled, so a failed info request starts no update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
              // An immediate update takes over the screen. Its outcome returns through
              // onActivityResult with code 1.
              appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    1 /* Request Code */
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checking on every resume brings the user back into an immediate update they left partway
        // through.
        observeUpdateState()
    }

    private fun observeUpdateState() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
              appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    1 /* Request Code */
                )
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar()
            }
        }
    }

    private fun showUpdateSnackbar() {
        val snackbar = Snackbar.make(
            binding.root,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        )
        // completeUpdate installs the downloaded update and restarts the app.
        snackbar.setAction("RESTART") { appUpdateManager.completeUpdate() }
        snackbar.setActionTextColor(resources.getColor(R.color.blue, null))
        snackbar.show()
    }
}
