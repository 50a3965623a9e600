package com.galrebex.vida.qrscanner.ui

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.StandIn
import com.galrebex.vida.qrscanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import timber.log.Timber
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun launchApp(): String? {
        ActivityScenario.launch<RoutingActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun launchRoutesBySession() {
        StandIn.graph()
        assertEquals(LoginActivity::class.java.name, launchApp())
        StandIn.signIn(minutes = -5)
        assertEquals(LoginActivity::class.java.name, launchApp())
        StandIn.signIn()
        assertEquals(HomeActivity::class.java.name, launchApp())
    }

    @Test
    fun homeShowsSearchAndWarnsWhenOffline() {
        StandIn.signIn()
        ActivityScenario.launch(HomeActivity::class.java).onActivity {
            ShadowLooper.idleMainLooper()
            assertEquals("Vida", it.findViewById<TextView>(R.id.textView)!!.text.toString())
            // No network has been reported available, so after 1.5 s offline the snackbar shows.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            val bar = it.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            assertEquals(it.getString(R.string.kInternetErrorTitle), bar?.text?.toString())
        }
    }

    @Test
    fun warningsAndErrorsGoToCrashlytics() {
        StandIn.graph()
        assertTrue(Timber.forest().any { it.javaClass.name.endsWith("CrashReportingTree") })
        // Through Logger to Firebase Crashlytics, set up from the local settings: neither call may fail.
        Timber.tag("Start").w(IllegalStateException("warned"), "warned")
        Timber.tag("Start").e(IllegalStateException("failed"), "failed")
    }

    @Test
    fun homeWithEndedSessionOpensSignIn() {
        StandIn.signIn(minutes = -1)
        ActivityScenario.launch(HomeActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertEquals(AuthActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
