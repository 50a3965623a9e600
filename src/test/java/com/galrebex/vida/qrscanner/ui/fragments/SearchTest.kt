/*
 * Exercises the search field on HomeActivity. The search helper signs in through StandIn, launches
 * the activity, types the text and taps search. It then runs the check while still inside
 * onActivity, where the views and the nav controller can be reached. Results are read from the
 * text of vinNumberTxtInLyt, the nav destination and its arguments, the vehicle table and the user
 * repository.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.StandIn
import app.StandIn.waitFor
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.ui.HomeActivity
import com.galrebex.vida.qrscanner.ui.LoginActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()


    /** Types [text] into the search field of a Home screen for a user signed in as [StandIn.signIn] does, and searches. */
    private fun search(text: String, plateSearch: Boolean = true, minutes: Int = 60, check: (HomeActivity) -> Unit) {
        StandIn.signIn(plateSearch = plateSearch, minutes = minutes)
        ActivityScenario.launch(HomeActivity::class.java).onActivity {
            // Lets the screen finish its first layout and observers before the field is written.
            ShadowLooper.idleMainLooper()
            it.findViewById<TextView>(R.id.vinNumberEditText)!!.text = text
            it.findViewById<View>(R.id.searchBtn)!!.performClick()
            check(it)
        }
    }

    /**
     * Text of the view vinNumberTxtInLyt, with null read as an empty string.
     */
    private fun HomeActivity.error() = findViewById<TextView>(R.id.vinNumberTxtInLyt)!!.text?.toString().orEmpty()

    @Test
    fun searchStoresTheVehicleAndOpensItsOverview() {
        search("ABC123") {
            val nav = Navigation.findNavController(it, R.id.fragmentContainerView)
            waitFor { nav.currentDestination?.id == R.id.claimsAndSoftwareFragment }
            // Searching the plate ABC123 is expected to resolve to this VIN, which reaches the
            // overview as the vinNumber argument.
            assertEquals("GLX4A0AB1P1000001", nav.currentBackStackEntry?.arguments?.getString("vinNumber"))
        }
        // Read after the scenario callback returns; the query names the user that the default
        // StandIn.signIn must sign in as.
        val recent = runBlocking { StandIn.graph().db.vehicleInfoDao().getVehicleInfoFlow("jdoe").first() }
        assertEquals(listOf("GLX4A0AB1P1000001"), recent.map { it.vin })
    }

    @Test
    fun typingUppercasesAndClearRestoresTheHint() {
        StandIn.signIn()
        ActivityScenario.launch(HomeActivity::class.java).onActivity {
            ShadowLooper.idleMainLooper()
            val field = it.findViewById<TextView>(R.id.vinNumberEditText)!!
            field.text = "glx4"
            // The field upper-cases whatever is set on it, so lower-case input from any source is
            // stored in capitals.
            assertEquals("GLX4", field.text.toString())
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.searchBtn)!!.visibility)
            it.findViewById<View>(R.id.clearTxtBtn)!!.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("", field.text.toString())
            // Clearing restores the kSearchVinAndLicense hint and hides the clear button again.
            assertEquals(it.getString(R.string.kSearchVinAndLicense), field.hint)
            assertEquals(View.GONE, it.findViewById<View>(R.id.clearTxtBtn)!!.visibility)
        }
    }

    @Test
    fun badInputShowsItsMessage() {
        // With plate search off, an 18-character VIN gives kInvalidVin and a plate with a space
        // gives kIsLicencePlateEnbled. With plate search on, 17 characters ending in '!' still
        // give kInvalidVin.
        search("GLX4A0AB1P10000012", plateSearch = false) { waitFor { it.error() == it.getString(R.string.kInvalidVin) } }
        search("ABC 123", plateSearch = false) { waitFor { it.error() == it.getString(R.string.kIsLicencePlateEnbled) } }
        search("GLX4A0AB1P100000!") { waitFor { it.error() == it.getString(R.string.kInvalidVin) } }
    }

    @Test
    fun unknownVinShowsTheBackendsError() {
        // take(17) trims the 18-character literal to GLX0000000P000000, which passes the length
        // check, so the message shown is error_status_not_found.
        search("GLX0000000P0000000".take(17)) { waitFor { it.error() == it.getString(R.string.error_status_not_found) } }
    }

    @Test
    fun expiredSessionGoesToRelogin() {
        // minutes = -1 signs in with a session that the search must treat as expired.
        search("GLX4A0AB1P1000001", minutes = -1) {
            val nav = Navigation.findNavController(it, R.id.fragmentContainerView)
            waitFor { nav.currentDestination?.id == R.id.reloginFragment }
        }
    }

    @Test
    fun logoutClearsTheSessionAndOpensLogin() {
        val graph = StandIn.signIn()
        ActivityScenario.launch(HomeActivity::class.java).onActivity {
            ShadowLooper.idleMainLooper()
            it.findViewById<View>(R.id.logout_button)!!.performClick()
            ShadowLooper.idleMainLooper()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Polled, since the token may still be written after the dialog's click returns.
        waitFor { runBlocking { graph.userRepo.observeAuthToken().first() } == "" }
    }

    @Test
    fun scannedVinLandsNormalisedInTheField() {
        StandIn.signIn()
        ActivityScenario.launch(HomeActivity::class.java).onActivity {
            ShadowLooper.idleMainLooper()
            val nav = Navigation.findNavController(it, R.id.fragmentContainerView)
            // Sets the value the way a scanner screen would return it: on the current entry's
            // saved state, under vinNumber.
            nav.currentBackStackEntry!!.savedStateHandle["vinNumber"] = "yvi4a0abop1000001"
            ShadowLooper.idleMainLooper()
            assertEquals("YV14A0AB0P1000001", it.findViewById<TextView>(R.id.vinNumberEditText)!!.text.toString())
        }
    }
}
