/*
 * Exercises claim details and the component flows: view, scan and add, send, edit, delete, and
 * leaving with unsent changes. The tall screen qualifier lets the lists fit without scrolling.
 * openClaim stores the vehicle, grants camera permission, launches HomeActivity, stops the Compose
 * clock from advancing by itself and navigates to the claim. From then on, waitFor advances that
 * clock by hand while idling the main looper. scan finds the scanner view in the window's
 * hierarchy and hands it a code, as the camera would.
 */
package com.galrebex.vida.qrscanner.ui

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.StandIn
import app.di.SingletonGraph
import app.claim.state.ClaimDetailState
import com.galrebex.vida.core.model.navargs.ClaimInfoModel
import com.galrebex.vida.qrscanner.R
import com.huawei.hms.hmsscankit.RemoteView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Claim details and its components, from the home screen's graph against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class ClaimComponentsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val vin = "GLX4A0AB1P1000001"
    /**
     * Set only by openClaim; nav and scan throw if they run before it.
     */
    private lateinit var activity: HomeActivity
    private lateinit var graph: SingletonGraph
    /**
     * A getter, so each use looks the controller up again from the current activity.
     */
    private val nav: NavController get() = Navigation.findNavController(activity, R.id.fragmentContainerView)

    /** Stores the vehicle as a search does, then opens the scannable claim's details. */
    private fun openClaim() {
        graph = StandIn.signIn()
        // first stops collecting at the first Success state, once the vehicle has been stored.
        runBlocking { graph.vehicleRepo.getVehicleInfo(vin).first { it is ClaimDetailState.Success } }
        // With CAMERA granted, the scanner opens without a permission request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        ActivityScenario.launch(HomeActivity::class.java).onActivity { activity = it }
        // From here on, frames and their navigation advance only through waitFor's advanceTimeBy
        // calls.
        compose.mainClock.autoAdvance = false
        // The key "calimInfo" must match, spelling included, the argument name the destination
        // reads.
        nav.navigate(R.id.claimsDetailsFragment, bundleOf("calimInfo" to ClaimInfoModel(vin, "C-100234", true)))
        waitFor("Wheel bearing")
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Unlike the other tests' waits, this fails: check throws once 5000 ms pass, naming the text
     * and the current destination. Each round idles the looper, advances the Compose clock 50 ms
     * and sleeps 50 ms real time.
     */
    private fun waitFor(text: String, until: () -> Boolean = { shows(text) }) {
        val end = System.currentTimeMillis() + 5000
        while (!until()) {
            check(System.currentTimeMillis() < end) { "never shown: $text " + nav.currentDestination }
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(50)
        }
    }

    /** Opens the scanner from the add screen's scan button and hands it what the camera would read. */
    private fun scan(code: String) {
        // Relies on the scan button being the second clickable node in tree order on the add
        // screen.
        compose.onAllNodes(hasClickAction())[1].performClick()
        // A depth-first search over the view tree that returns the first RemoteView found, or
        // null.
        fun View.remote(): RemoteView? = this as? RemoteView ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).remote() }
        }
        // The scanner view is attached asynchronously, so the wait is for the view rather than for
        // text.
        waitFor("scanner") { activity.window.decorView.remote() != null }
        activity.window.decorView.remote()!!.read(code)
    }

    @Test
    fun claimDetailsShowClaimAndComponentDetails() {
        openClaim()
        waitFor("Wheel bearing replaced, rear left")
        compose.onNodeWithText("Wheel bearing").performClick()
        waitFor("31476543")
        assertEquals(true, shows("8812345"))
    }

    @Test
    fun scannedComponentIsAddedAndSent() {
        openClaim()
        compose.onNodeWithText("Add component").performClick()
        // The assertions below expect part number 32298765 on the add screen and serial 5500211 in
        // what is sent.
        scan("P32298765S5500211T")
        waitFor("32298765") { nav.currentDestination?.id == R.id.addComponentFragment && shows("32298765") }
        compose.onNodeWithText("Add").performClick()
        waitFor("Brake caliper")
        compose.onNodeWithText("Send").performClick()
        waitFor("Components sent")
        // A fresh token from the backend lets the test read the claim list directly, apart from
        // the app's session.
        val token = StandIn.backend.signIn("jdoe")
        val sent = runBlocking { graph.api.getClaimList("Bearer $token", vin) }.body()!!.response!!.qrCodes!!
        // The claim's existing component comes first, then the scanned one, which keeps the raw
        // scanned text.
        assertEquals(listOf("8812345", "5500211"), sent.map { it.serialNumber })
        assertEquals("P32298765S5500211T", sent.last().rawData)
    }

    @Test
    fun failedCodeRequestShowsItsError() {
        openClaim()
        compose.onNodeWithText("Add component").performClick()
        // The backend goes down only after the claim has opened, so only the code request fails;
        // finally brings it back because the backend object is shared across tests.
        StandIn.backend.down = true
        try {
            scan("P32298765S5500211T")
            waitFor("Something went wrong")
        } finally {
            StandIn.backend.down = false
        }
    }

    @Test
    fun unknownCodeIsMarkedInvalidWithScannerError() {
        openClaim()
        compose.onNodeWithText("Add component").performClick()
        scan("NOT-A-PART")
        waitFor("Invalid QR code")
        compose.onNodeWithText("OK").performClick()
        // Dismissing the error returns to the add screen rather than the claim.
        waitFor("add screen") { nav.currentDestination?.id == R.id.addComponentFragment }
    }

    @Test
    fun componentIsUpdatedAndDeleted() {
        openClaim()
        compose.onNodeWithText("Wheel bearing").performClick()
        waitFor("Edit")
        compose.onNodeWithText("Edit").performClick()
        waitFor("8812345")
        // The editable field is chosen by its current value, and its whole text is replaced.
        compose.onNode(hasSetTextAction() and hasText("8812345")).performTextReplacement("8812399")
        waitFor("Update")
        compose.onNodeWithText("Update").performClick()
        waitFor("Send")
        assertEquals(R.id.claimsDetailsFragment, nav.currentDestination?.id)
        compose.onNodeWithText("Wheel bearing").performClick()
        waitFor("8812399")
        compose.onNodeWithText("Delete").performClick()
        waitFor("Delete component?")
        // Index 0 is the screen's Delete button; index 1 is the confirm button in the dialog.
        compose.onAllNodesWithText("Delete")[1].performClick()
        waitFor("claim details") { nav.currentDestination?.id == R.id.claimsDetailsFragment && !shows("Wheel bearing") }
    }

    @Test
    fun backWithUnsavedChangesAsksFirst() {
        openClaim()
        compose.onNodeWithText("Wheel bearing").performClick()
        waitFor("Delete")
        compose.onNodeWithText("Delete").performClick()
        waitFor("Delete component?")
        compose.onAllNodesWithText("Delete")[1].performClick()
        waitFor("Send")
        // The deletion has not been sent, so Back asks before leaving; Leave discards it and goes
        // back to the search screen.
        compose.onNodeWithText("Back").performClick()
        waitFor("Discard changes?")
        compose.onNodeWithText("Leave").performClick()
        waitFor("search") { nav.currentDestination?.id == R.id.searchFragment }
    }
}
