/*
 * Drives the vehicle account overview under Robolectric and checks what it shows and does. The
 * companion object first stores a vehicle through the repository, then launches HomeActivity and
 * navigates into the account graph. It records every scenario it opens so the @After hook can
 * close them all. Tests wait with a polling loop that idles the main looper, then check text in
 * the Compose tree, the overview's navigation actions, the isEligible flag MelleTiaVm derives from
 * stored rows, and the reset flow. Tests that change the backend account restore it in a finally
 * block, so later tests still see vehicle 1.
 */
package com.galrebex.vida.melletia

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import app.StandIn
import app.di.SingletonGraph
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.melletia.viewmodel.MelleTiaVm
import com.galrebex.vida.qrscanner.ui.HomeActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import request.VolvoCarsSetupRequest

/** The vehicle account overview, reached as the claims overview's app row reaches it. */
@RunWith(RobolectricTestRunner::class)
class MelleTiaTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    companion object {
        const val VIN = "GLX4A0AB1P1000001"

        // Lives in the companion, so it is shared by every test in the class; closeAll empties it
        // after each test so no scenario is closed twice.
        private val scenarios = mutableListOf<ActivityScenario<HomeActivity>>()

        /** Stores [vin] (if any) as a search does, then opens the account graph from the home screen. */
        fun openOverview(vin: String?, graph: SingletonGraph = StandIn.signIn()): ActivityScenario<HomeActivity> {
            // collect() runs the flow to its end, so the vehicle rows are stored before the
            // activity starts and reads them; a null vin skips this and leaves the stored rows as
            // they are.
            if (vin != null) runBlocking { graph.vehicleRepo.getVehicleInfo(vin).collect() }
            // The scenario is recorded before onActivity runs, so closeAll still closes it if the
            // navigation below throws.
            return ActivityScenario.launch(HomeActivity::class.java).also { scenarios += it }.onActivity {
                // Navigating to the graph id lands on its start destination, which
                // buttonsFollowStateAndActionsResolve expects to be melleTiaFragment.
                Navigation.findNavController(it, com.galrebex.vida.qrscanner.R.id.fragmentContainerView)
                    .navigate(com.galrebex.vida.qrscanner.R.id.icup_nonicup_navigation)
            }
        }

        /** Closes what the test opened, dialogs included, so the next test's Compose starts idle. */
        fun closeAll() {
            // runCatching keeps one failing close from skipping the rest or failing the @After
            // hook itself.
            scenarios.forEach { runCatching { it.close() } }
            scenarios.clear()
        }

        // Blocks the calling thread until the block finishes on Dispatchers.IO and returns its
        // value; the DAO reads and writes below go through it.
        fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

        // Polls for up to 5000 ms and never fails by itself, so callers assert afterwards. If the
        // check is already true, the loop body never runs, but the final idle still drains pending
        // main-looper work.
        fun waitFor(check: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!check() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            ShadowLooper.idleMainLooper()
        }

        /** Puts the seeded account back on vehicle 1 (reset / PIN tests change it in the stand-in). */
        fun restoreVehicle1(graph: SingletonGraph) = runBlocking {
            // The stored token is read from its first emission and sent as a Bearer header.
            val auth = "Bearer " + graph.userRepo.observeAuthToken().first()
            // Resets first, then sets the account up again with the plate and country that
            // overviewShowsStoredProvisioningAndSubscriptions expects to see.
            graph.api.resetVolvcars(auth, VIN)
            graph.api.zallaLio(auth, VIN, VolvoCarsSetupRequest("ABC123", "SE", "u-1001"))
        }
    }

    @After
    fun close() = closeAll()

    /**
     * onNode needs exactly one scrollable node, so this throws if the screen has none or several.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    /**
     * fetchSemanticsNodes makes no assertion, so this returns false instead of throwing when the
     * text is absent; that is what waitFor needs.
     */
    private fun has(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun overviewShowsStoredProvisioningAndSubscriptions() {
        openOverview(VIN)
        waitFor { has("Anna Berg") }
        // Each value is scrolled to first, so rows further down the scrollable list are composed
        // before has() looks for them.
        listOf("SE", "ABC123", "Success", "anna.berg@mail.example", "+46 70 123 45 67", "PIN sent").forEach {
            scrollTo(it)
            assertTrue(it, has(it))
        }
        scrollTo("Remote start")
        compose.onNodeWithText("01 Mar 2023").assertExists()
        // Nodes come back in tree order, so each subscription name is followed by its own status.
        // The expected list pairs Connected services with Active and Remote start with Inactive.
        val statuses = compose.onAllNodes(hasText("Connected services") or hasText("Remote start") or hasText("Active") or hasText("Inactive"))
        // the subscription that ended in 2023 is the inactive one
        assertEquals(listOf("Connected services", "Active", "Remote start", "Inactive"),
            statuses.fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() })
    }

    @Test
    fun buttonsFollowStateAndActionsResolve() {
        // onActivity runs on the main thread. The `!!` on each getAction fails the test if the
        // overview lacks that action.
        val first = openOverview(VIN).onActivity {
            val nav = Navigation.findNavController(it, com.galrebex.vida.qrscanner.R.id.fragmentContainerView)
            val overview = nav.currentDestination!!
            assertEquals(R.id.melleTiaFragment, overview.id)
            assertEquals(R.id.resetPINFragment, overview.getAction(MelleTiaActions.getResetPinAction().actionId)!!.destinationId)
            assertEquals(R.id.volcarsUpdateSetupFragment, overview.getAction(MelleTiaActions.getLicenseUpdateAction().actionId)!!.destinationId)
            assertEquals(R.id.accountSetupFragment, overview.getAction(MelleTiaActions.getAccountSetupAction().actionId)!!.destinationId)
        }
        waitFor { has("Anna Berg") }
        // Vehicle 1 is already provisioned, so only Update is offered and no Setup.
        scrollTo("Update")
        assertEquals(false, has("Setup"))
        // The first scenario is closed before the second vehicle opens, so only one HomeActivity
        // holds the Compose tree.
        first.close()
        openOverview("GLX6B0CD2R1000002")
        // The second vehicle is not provisioned, so the screen offers Setup and no Update.
        waitFor { has("Estate 60") && has("Setup") }
        assertEquals(false, has("Update"))
    }

    @Test
    fun eligibilityRule() {
        val graph = StandIn.signIn()
        runBlocking { graph.vehicleRepo.getVehicleInfo(VIN).collect() }
        // The stored provision row is read once and used as the template that every case copies.
        val stored = io { graph.db.provisionInfoDao().get()!! }
        // The second entry differs from this one in type and vin, so the list holds two
        // subscriptions; per case, only its isExpired changes.
        val current = SubscriptionDomainModel("2033-03-01T00:00:00.000", "2023-03-01T00:00:00.000", "A", "A", false)
        // Overwrites the stored rows, builds a fresh view model, loads details, and waits until
        // the state shows the written status and both subscriptions, so a state from an earlier
        // case is never read.
        fun eligible(status: String, volvoId: String, expired: Boolean): Boolean {
            io {
                graph.db.provisionInfoDao().clearAndInsert(stored.copy(provisioningStatus = status, volvoId = volvoId))
                graph.db.subscriptionDao().update(listOf(current, current.copy(type = "B", vin = "B", isExpired = expired)))
            }
            // A new SavedStateHandle per case keeps saved state from carrying over; getValue
            // throws if the graph has no factory for MelleTiaVm.
            val vm = graph.viewModels.getValue(MelleTiaVm::class.java)(SavedStateHandle()) as MelleTiaVm
            runBlocking { vm.getMelleTiaDetails() }
            waitFor { vm.state.value.provision?.provisioningStatus == status && vm.state.value.subscriptions.size == 2 }
            return vm.state.value.isEligible
        }
        // With no expired subscription, any status other than Success is eligible, and so is
        // Success with an empty volvoId. Success with a volvoId is not eligible, and an expired
        // subscription makes even Missing ineligible.
        assertEquals(true, eligible("Failed", "a@b", false))
        assertEquals(true, eligible("Missing", "a@b", false))
        assertEquals(true, eligible("Success", "", false))
        assertEquals(false, eligible("Success", "a@b", false))
        assertEquals(false, eligible("Missing", "a@b", true))
    }

    @Test
    fun resetVehicleRefetchesAndReloads() {
        val graph = StandIn.signIn()
        // The reset changes the backend's account, so finally restores vehicle 1 even when an
        // assertion fails.
        try {
            openOverview(VIN, graph)
            waitFor { has("Anna Berg") }
            scrollTo("Update")
            // "Reset" matches more than one node here; onLast takes the last match in tree order.
            compose.onAllNodesWithText("Reset").onLast().performClick()
            compose.onNodeWithText("Yes").performClick()
            waitFor { has("Done") }
            assertTrue(has("Done"))
            // After the reset, the stored row is refetched with status Missing, and the reload
            // drops the account holder's name from the screen.
            assertEquals("Missing", io { graph.db.provisionInfoDao().get()!!.provisioningStatus })
            waitFor { !has("Anna Berg") }
            assertEquals(false, has("Anna Berg"))
        } finally {
            restoreVehicle1(graph)
        }
    }

    @Test
    fun failedResetShowsAlert() {
        val graph = StandIn.signIn()
        runBlocking { graph.vehicleRepo.getVehicleInfo(VIN).collect() }
        // a vehicle the backend does not know: the reset is refused
        io { graph.db.provisionInfoDao().clearAndInsert(graph.db.provisionInfoDao().get()!!.copy(vin = "GLX0000000000000X")) }
        // A null vin skips the repository fetch, so the altered row is not overwritten before the
        // screen reads it.
        openOverview(null, graph)
        waitFor { has("Anna Berg") }
        scrollTo("Update")
        compose.onAllNodesWithText("Reset").onLast().performClick()
        compose.onNodeWithText("Yes").performClick()
        waitFor { has("Something went wrong") }
        compose.onNodeWithText("Something went wrong").assertExists()
        compose.onNodeWithText("Nothing was found for this vehicle.").assertExists()
    }
}
