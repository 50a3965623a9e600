/*
 * Tests the licence-number update and reset PIN screens reached from the account overview, using
 * MelleTiaTest's companion helpers. openUpdate() chains after openOverview(); it waits for the
 * owner on the overview and then for the email on the update form. destination() reads the current
 * nav id through the scenario. Tests that change the backend put the old values back in finally,
 * because other tests expect ABC123 and the vehicle as it was.
 */
package com.galrebex.vida.zallalio

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import app.StandIn
import com.galrebex.vida.core.model.update.UpdateLicenseRequestModel
import com.galrebex.vida.melletia.MelleTiaTest.Companion.VIN
import com.galrebex.vida.melletia.MelleTiaTest.Companion.closeAll
import com.galrebex.vida.melletia.MelleTiaTest.Companion.io
import com.galrebex.vida.melletia.MelleTiaTest.Companion.openOverview
import com.galrebex.vida.melletia.MelleTiaTest.Companion.restoreVehicle1
import com.galrebex.vida.melletia.MelleTiaTest.Companion.waitFor
import com.galrebex.vida.qrscanner.ui.HomeActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Licence-number update and reset PIN, opened from the account overview's buttons. */
@RunWith(RobolectricTestRunner::class)
class ZallaLioTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun close() = closeAll()

    private fun has(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openUpdate(scenario: ActivityScenario<HomeActivity>): ActivityScenario<HomeActivity> {
        waitFor { has("Anna Berg") }
        clickUpdate()
        waitFor { has("anna.berg@mail.example") }
        return scenario
    }

    private fun clickUpdate() {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Update"))
        // Both the overview and the update form have an Update button, so this serves both to open
        // the form and to submit it.
        compose.onNodeWithText("Update").performClick()
    }

    private fun destination(scenario: ActivityScenario<HomeActivity>): Int {
        var id = 0
        // onActivity runs the block on the main thread before it returns, so id is set; !! fails
        // if the graph has no current destination.
        scenario.onActivity { id = Navigation.findNavController(it, com.galrebex.vida.qrscanner.R.id.fragmentContainerView).currentDestination!!.id }
        return id
    }

    @Test
    fun updateLicenceNumber() {
        val graph = StandIn.signIn()
        val scenario = openUpdate(openOverview(VIN, graph))
        try {
            assertEquals(R.id.volcarsUpdateSetupFragment, destination(scenario))
            assertTrue(has("SE"))
            // Typed in lower case with a space; the value stored after the update is XY 987,
            // upper-cased.
            compose.onNode(hasSetTextAction() and hasText("ABC123")).performTextReplacement("xy 987")
            clickUpdate()
            compose.onNodeWithText("Yes").performClick()
            waitFor { has("Done successfully.") }
            assertEquals("XY 987", io { graph.db.provisionInfoDao().get()!!.volvoLicenseNumber })
            compose.onNodeWithText("OK").performClick()
            waitFor { destination(scenario) == R.id.melleTiaFragment }
            assertEquals(R.id.melleTiaFragment, destination(scenario))
            // the stand-in holds the new number
            runBlocking { graph.vehicleRepo.getVehicleInfo(VIN).collect() }
            assertEquals("XY 987", io { graph.db.provisionInfoDao().get()!!.volvoLicenseNumber })
        } finally {
            // Puts ABC123 back on the backend, the number that openUpdate's callers and
            // emptyLicenceNumberKeepsUpdateDisabled look for.
            runBlocking { graph.api.updateLicenseNumber("Bearer " + graph.userRepo.observeAuthToken().first(), VIN, UpdateLicenseRequestModel("ABC123")) }
        }
    }

    @Test
    fun emptyLicenceNumberKeepsUpdateDisabled() {
        openUpdate(openOverview(VIN))
        compose.onNode(hasSetTextAction() and hasText("ABC123")).performTextReplacement("")
        // Clearing the field is enough to disable Update; no click is attempted.
        compose.onNodeWithText("Update").assertIsNotEnabled()
    }

    @Test
    fun refusedUpdateShowsAlert() {
        val graph = StandIn.signIn()
        // Fetches the vehicle first, so a provisioning row exists to copy.
        runBlocking { graph.vehicleRepo.getVehicleInfo(VIN).collect() }
        // a vehicle the backend does not know: the update is refused
        io { graph.db.provisionInfoDao().clearAndInsert(graph.db.provisionInfoDao().get()!!.copy(vin = "GLX0000000000000X")) }
        // No VIN is passed, so the overview is expected to show the stored row, which carries the
        // altered VIN.
        openUpdate(openOverview(null, graph))
        // Submits the unchanged number; the refusal comes from the VIN alone.
        clickUpdate()
        compose.onNodeWithText("Yes").performClick()
        waitFor { has("Nothing was found for this vehicle.") }
        assertTrue(has("Something went wrong"))
        assertTrue(has("Nothing was found for this vehicle."))
    }

    @Test
    fun resetPin() {
        val graph = StandIn.signIn()
        try {
            val scenario = openOverview(VIN, graph)
            waitFor { has("Anna Berg") }
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("PIN sent"))
            // onFirst picks one node when several clickable Reset nodes match, where onNode would
            // fail on more than one.
            compose.onAllNodes(hasText("Reset") and hasClickAction()).onFirst().performClick()
            waitFor { has("Reset PIN") }
            assertEquals(R.id.resetPINFragment, destination(scenario))
            compose.onNodeWithText("Reset PIN").performClick()
            compose.onNodeWithText("Yes").performClick()
            waitFor { has("Done successfully.") }
            assertTrue(has("Done successfully."))
            // the stand-in holds the reset
            runBlocking { graph.vehicleRepo.getVehicleInfo(VIN).collect() }
            // pinSent is read after the refetch, so it reflects the backend's record.
            assertEquals(true, io { graph.db.provisionInfoDao().get()!!.pinSent })
        } finally {
            // Restores the vehicle on the backend after the reset, whether the test passes or
            // fails.
            restoreVehicle1(graph)
        }
    }
}
