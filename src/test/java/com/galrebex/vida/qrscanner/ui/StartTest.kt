/*
 * Covers what happens at start and on the home screen: routing by session, the offline warning,
 * connectivity tracking, crash-report logging, and sign-in when the session has ended. launchApp
 * fires the package's launch intent and reports which activity it started next. Network state is
 * driven through Robolectric's ConnectivityManager shadow by calling its single registered
 * callback. Real sleeps let the network checks finish before the looper is advanced past the 1.5 s
 * debounce.
 */
package com.galrebex.vida.qrscanner.ui

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.StandIn
import com.galrebex.vida.qrscanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.Lifecycle
import javax.net.SocketFactory
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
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

    /**
     * Uses the package's launch intent, so the launcher activity is resolved as it is on a device.
     * It returns the next started activity's class name, or null, and takes that entry off the
     * queue.
     */
    private fun launchApp(): String? {
        ActivityScenario.launch<RoutingActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun launchRoutesBySession() {
        // With no session, the app routes to login; a session that ended five minutes ago routes
        // to login too; a fresh session routes to home.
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
    fun connectionStateFollowsTheNetwork() {
        StandIn.signIn()
        val scenario = ActivityScenario.launch(HomeActivity::class.java)
        val manager = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The shadow network gets the default socket factory, so a check that opens a socket
        // through it gets a working one.
        val network = ShadowNetwork.newInstance(7).also { shadowOf(it).setSocketFactory(SocketFactory.getDefault()) }
        // The network reports the internet capability, which the checks look for.
        manager.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        /** The state after the 1.5 s debounce, once the network checks had [tries] times 300 ms to end. */
        fun connectedAfterDebounce(tries: Int = 1): Boolean {
            var connected = false
            // Each try sleeps 300 ms real time for the checks, then advances the looper 2 s past
            // the debounce and reads the activity's connected flag, returning true as soon as it
            // is set.
            repeat(tries) {
                Thread.sleep(300)
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
                scenario.onActivity { connected = it.connected }
                if (connected) return true
            }
            return connected
        }
        // lost while its check still runs
        manager.networkCallbacks.single().onAvailable(network)
        manager.networkCallbacks.single().onLost(network)
        // Lost before its check ends, the network must not count as connected.
        assertFalse(connectedAfterDebounce())
        manager.networkCallbacks.single().onAvailable(network)
        // Up to 20 tries, about 6 s of real sleeps, for the check to succeed.
        assertTrue(connectedAfterDebounce(tries = 20))
        // it goes while the app is in the background, where no loss is reported
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // The capability is still reported, yet after CREATED and then RESUMED, with no onLost
        // sent, the test expects not connected.
        assertFalse(connectedAfterDebounce())
    }

    @Test
    fun warningsAndErrorsGoToCrashlytics() {
        StandIn.graph()
        // graph() must plant a tree whose class name ends in CrashReportingTree.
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
        // An ended session sends HomeActivity to AuthActivity right after the looper runs.
        assertEquals(AuthActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
