/*
 * Searches a vehicle the way a user does, by typing into the VIN field and pressing the search
 * button. It then checks the overview's claims, software and app rows, the claims list, the
 * software detail, and the failure rows that retry. waitUntil advances the Compose clock and idles
 * the looper until its condition holds, and asserts at the end, so a timeout fails the test.
 * overviewModel reaches the view model the overview screen itself uses, to check claimsMatch.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import app.StandIn
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.ui.HomeActivity
import com.galrebex.vida.qrscanner.viewmodel.ClaimAndSoftwareVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The overview of a searched vehicle, its claims list and its software detail, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ClaimsAndSoftwareTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: HomeActivity
    private val nav: NavController get() = Navigation.findNavController(activity, R.id.fragmentContainerView)

    /**
     * After up to 5000 ms, the final assertTrue checks the condition once more and fails the test
     * if it is still false.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Compose runs on the rule's clock: advance it so frames (and the navigation they do) run.
            compose.mainClock.advanceTimeBy(50)
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /**
     * substring = true matches the text inside longer labels too.
     */
    private fun waitForText(text: String) =
        waitUntil { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Signs in, opens the app and searches [vin] on the search screen, as a user does. */
    private fun search(vin: String) {
        StandIn.signIn()
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity = it }
        ShadowLooper.idleMainLooper()
        activity.findViewById<EditText>(R.id.vinNumberEditText)!!.setText(vin)
        activity.findViewById<View>(R.id.searchBtn)!!.performClick()
        // The search is done only when navigation reaches the overview.
        waitUntil { nav.currentDestination?.id == R.id.claimsAndSoftwareFragment }
    }

    /**
     * The view model is scoped to the primary navigation fragment, so ViewModelProvider returns
     * the screen's own instance rather than a new one.
     */
    private fun overviewModel(): ClaimAndSoftwareVM {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        return ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ClaimAndSoftwareVM::class.java]
    }

    @Test
    fun overviewShowsVehicleClaimsSoftwareAndAppRows() {
        search("GLX4A0AB1P1000001")
        // "(2)" is the number of stored claims for this vehicle.
        waitForText("Claims (2)")
        compose.onNodeWithText("GLX4A0AB1P1000001").assertExists()
        compose.onNodeWithText("Software").assertExists()
        compose.onNodeWithText("Fjordline App").assertExists()
        // The one scannable claim has its component scanned: the row is ticked.
        assertEquals(true, overviewModel().claimsMatch)
        // The app row's action leads into the account graph that MelleTiaTest opens.
        assertEquals(R.id.icup_nonicup_navigation,
            nav.currentDestination!!.getAction(R.id.action_claimsAndSoftwareFragment_to_icup_nonicup_navigation)!!.destinationId)

        compose.onNodeWithText("Claims (2)").performClick()
        waitUntil { nav.currentDestination?.id == R.id.claimsListFragment }
        // The list screen receives the searched VIN as its vinNumber argument.
        assertEquals("GLX4A0AB1P1000001", nav.currentBackStackEntry!!.arguments!!.getString("vinNumber"))
        nav.navigateUp()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.claimsAndSoftwareFragment, nav.currentDestination?.id)
    }

    @Test
    fun someScannableClaimsUnscannedLeaveTheRowUnticked() {
        search("GLX2D0GH4S1000004")
        waitForText("Claims (2)")
        // This vehicle has scannable claims still unscanned, so claimsMatch is false.
        assertEquals(false, overviewModel().claimsMatch)
    }

    @Test
    fun vehicleWithoutClaimsOrSoftwareSaysSo() {
        search("GLX9C0EF3M1000003")
        waitForText("No claims")
        compose.onNodeWithText("No software").assertExists()
    }

    @Test
    fun claimsListShowsEachStoredClaim() {
        search("GLX4A0AB1P1000001")
        waitForText("Claims (2)")
        compose.onNodeWithText("Claims (2)").performClick()
        waitForText("C-100234 - Wheel bearing replaced, rear left")
        compose.onNodeWithText("C-099871 - Annual service").assertExists()
    }

    @Test
    fun softwareDetailListsSoftwareByDescriptionAndExpands() {
        search("GLX6B0CD2R1000002")
        waitForText("Software")
        compose.onNodeWithText("Software").performClick()
        waitForText("Navigation maps")
        val rows = compose.onAllNodes(hasText("Brake control software") or hasText("Navigation maps")).fetchSemanticsNodes()
        // Brake control software sits above Navigation maps, ordered by description.
        assertTrue(rows[0].boundsInRoot.top < rows[1].boundsInRoot.top)
        compose.onNodeWithText("Brake control software").performClick()
        waitForText("Part number")
    }

    @Test
    fun backendFailureShowsNotFoundRowsThatRetry() {
        search("GLX4A0AB1P1000001")
        // The backend goes down after the search, and the overview is opened again so its loads
        // fail; finally brings the backend back before the retry.
        StandIn.backend.down = true
        try {
            nav.navigate(R.id.claimsAndSoftwareFragment, bundleOf("vinNumber" to "GLX4A0AB1P1000001"))
            waitForText("Claim - Not Found")
            waitForText("Software - Not Found")
        } finally {
            StandIn.backend.down = false
        }
        // The claims row's reload icon: the first clickable beside its label.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Claim - Not Found"))).onFirst().performClick()
        // With the backend up again, the reload fills the claims row.
        waitForText("Claims (2)")
    }
}
