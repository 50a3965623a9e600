/*
 * Acts as the splash entry point. It asks viewModel.shouldRoute where to go, opens HomeActivity
 * when the answer is true and LoginActivity otherwise, then finishes itself.
 */
package com.galrebex.vida.qrscanner.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.viewmodel.RoutingViewModel

class RoutingActivity : RoutingActivityBase() {
  private val viewModel: RoutingViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    // The splash screen library requires this call before super.onCreate.
    installSplashScreen()
    super.onCreate(savedInstanceState)
    // The call is wrapped so that an exception still leads somewhere instead of ending the
    // activity.
    val result = runCatching {
    viewModel.shouldRoute()
    }

    if (result.isSuccess) {
        val shouldRouteToHome = result.getOrThrow()
        if (!shouldRouteToHome) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    }
    // Failure takes the same path as false: a throwing shouldRoute sends the user to
    // LoginActivity.
    result.exceptionOrNull()?.also {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
    setContentView(R.layout.activity_splash)
  }
}
