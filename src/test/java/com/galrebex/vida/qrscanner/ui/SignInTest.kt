/*
 * Tests sign-in through AuthActivity's WebView. Instead of loading a real page, finishPage tells
 * the WebView's client that a page under the backend's "login/done?" path finished, carrying
 * either a token or an error in its query. The tests follow that token to HomeActivity and the
 * stored user, show the dialog for a refused configuration call, check that the unauthorized alert
 * finishes the activity, and check that relogin from inside HomeActivity returns to the search
 * screen.
 */
package com.galrebex.vida.qrscanner.ui

import android.app.Application
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import java.util.Base64
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.StandIn
import app.StandIn.waitFor
import com.galrebex.vida.qrscanner.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** What a WebView does when the sign-in page redirects: the client hears of the finished page. */
    private fun finishPage(web: WebView, query: String) =
        shadowOf(web).webViewClient.onPageFinished(web, StandIn.backend.baseUrl + "login/done?" + query)


    @Test
    fun loginSignsInAndOpensHome() {
        val graph = StandIn.graph()
        // The login button starts AuthActivity; nextStartedActivity takes that intent off
        // Robolectric's queue.
        ActivityScenario.launch(LoginActivity::class.java).onActivity { it.findViewById<Button>(R.id.login_button)!!.performClick() }
        val auth = shadowOf(app).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, auth.component?.className)
        // Launching with the recorded intent gives AuthActivity the same extras the login button
        // sent.
        ActivityScenario.launch<AuthActivity>(auth).onActivity {
            val web = it.findViewById<WebView>(R.id.webView)!!
            assertEquals(StandIn.backend.signInUrl, shadowOf(web).lastLoadedUrl)
            finishPage(web, "token=" + StandIn.backend.signIn("jdoe"))
        }
        var home: String? = null
        // nextStartedActivity consumes an entry on each call, so the found class name is kept in
        // home instead of being read again.
        waitFor { home = shadowOf(app).nextStartedActivity?.component?.className; home != null }
        assertEquals(HomeActivity::class.java.name, home)
        waitFor { runBlocking { graph.userRepo.observeUserName().first() } == "jdoe" }
        assertTrue(runBlocking { graph.userRepo.observeLicensePlateEnabled().first() })
    }

    @Test
    fun configurationErrorShowsItsDialog() {
        StandIn.graph()
        // A well-formed token for a user the backend does not know: the configuration call is refused with 401.
        val token = StandIn.backend.signIn("jdoe")!!.split('.').let { (head, _, sign) ->
            head + "." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"cdsid":"nobody"}""".toByteArray()) + "." + sign
        }
        ActivityScenario.launch(AuthActivity::class.java).onActivity { finishPage(it.findViewById<WebView>(R.id.webView)!!, "token=$token") }
        // The dialog appears only after the refused call returns, so the test waits for it to
        // show.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The title and message are read from the standard alert dialog view ids.
        assertEquals(app.getString(R.string.kGericErrorTitle), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(app.getString(R.string.error_status_unauthorized), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun unauthorizedShowsAlertThatFinishes() {
        StandIn.graph()
        val scenario = ActivityScenario.launch(AuthActivity::class.java)
        scenario.onActivity { finishPage(it.findViewById<WebView>(R.id.webView)!!, "error=UNAUTHORIZED") }
        // The error in the query skips any backend call, and the alert appears in Compose.
        compose.onNodeWithText(app.getString(R.string.kUnauthorizeTitle)).assertExists()
        compose.onNodeWithText(app.getString(R.string.kOK)).performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun reloginReturnsToTheScreenThatSentIt() {
        // A negative minutes argument gives an ended session, as StartTest's routing also shows.
        val graph = StandIn.signIn("jdoe", minutes = -1)
        ActivityScenario.launch(HomeActivity::class.java).onActivity {
            val nav = Navigation.findNavController(it, R.id.fragmentContainerView)
            // The looper is idled so the relogin screen's WebView exists before finishPage looks
            // it up.
            nav.navigate(R.id.reloginFragment, bundleOf())
            ShadowLooper.idleMainLooper()
            // The token belongs to a different user, so the final wait shows the stored user name
            // being replaced.
            finishPage(it.findViewById<WebView>(R.id.webView)!!, "token=" + StandIn.backend.signIn("kmeyer"))
            waitFor { nav.currentDestination?.id == R.id.searchFragment }
        }
        waitFor { runBlocking { graph.userRepo.observeUserName().first() } == "kmeyer" }
    }
}
