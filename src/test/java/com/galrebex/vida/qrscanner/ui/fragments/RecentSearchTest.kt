/*
 * Checks the Recent searches screen end to end under Robolectric. A test signs in with StandIn and
 * seeds rows through the returned graph's vehicle table. It opens the screen with open() and polls
 * with until(), reading rows from the Compose tree and the route from the nav controller. The
 * scenario is kept in a field so that close() shuts it after each test, passed or failed.
 */
package com.galrebex.vida.qrscanner.ui.fragments

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import app.StandIn
import app.di.SingletonGraph
import com.galrebex.vida.core.model.databasemodel.VehichleInfo
import com.galrebex.vida.qrscanner.R
import com.galrebex.vida.qrscanner.ui.HomeActivity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecentSearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val vin = "GLX4A0AB1P1000001"
    /**
     * Seeded as every row's lasteVisited, so a tap that refreshes the row shows up as a change
     * from this date.
     */
    private val longAgo = LocalDate(2020, 1, 1)
    private var scenario: ActivityScenario<HomeActivity>? = null

    @After
    fun close() = scenario?.close() ?: Unit

    private fun row(vin: String, cdsid: String, plate: String) =
        VehichleInfo(lasteVisited = longAgo, model = "Touring 40", modelYear = "2023", cdsid = cdsid, licensePlate = plate, make = null, vin = vin)

    /** Stores [rows] as the search does, opens the home screen and taps Recent searches, online. */
    private fun open(graph: SingletonGraph, vararg rows: VehichleInfo): HomeActivity {
        // Rows go in before launch, so the list is built from them on first display.
        runBlocking { rows.forEach { graph.db.vehicleInfoDao().insert(it) } }
        lateinit var home: HomeActivity
        scenario = ActivityScenario.launch(HomeActivity::class.java).onActivity { home = it }
        home.findViewById<View>(R.id.recentSearchBtn)!!.performClick()
        // Advances the main looper by two seconds of simulated time so the move to the recent list
        // settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        home.connected = true
        return home
    }

    private fun destination(home: HomeActivity) = Navigation.findNavController(home, R.id.fragmentContainerView).currentDestination?.id

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Polls up to 100 rounds, each advancing the main looper 100 ms and sleeping 50 ms of real
     * time for work off the main thread. That gives about 10 s of looper time before the final
     * check fails the test.
     */
    private fun until(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun listsTheUsersRecentVehicles() {
        val graph = StandIn.signIn("jdoe")
        open(graph)
        until { shown("No recent searches") && shown("Recent searches") }
        // Inserted while the screen is showing, so the list must follow the table and not only its
        // first read.
        runBlocking { graph.db.vehicleInfoDao().insert(row(vin, "jdoe", "ABC123")) }
        until { shown("ABC123") && shown(vin) && shown("Touring 40 2023") }
    }

    /**
     * Reaches the fragment shown in the nav host and reads its view model's current state; the
     * cast fails if another destination is on top.
     */
    private fun sessionExpired(home: HomeActivity) = (home.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
        .childFragmentManager.primaryNavigationFragment as RecentSearchFragment).viewModel.state.value.isSessionExpired

    @Test
    fun anotherUsersVehiclesAreNotListed() {
        open(StandIn.signIn("jdoe"), row(vin, "kmeyer", "ABC123"), row("GLX6B0CD2R1000002", "jdoe", "EL 40211"))
        until { shown("EL 40211") }
        // Checked only after the signed-in user's row appears, so a missing plate of the other
        // user is not just a list that has not loaded yet.
        assertTrue(!shown("ABC123"))
    }

    @Test
    fun pickingAVehicleFetchesItStoresItAndOpensIt() {
        val graph = StandIn.signIn("jdoe")
        val home = open(graph, row(vin, "jdoe", "ABC123"))
        until { shown("ABC123") }
        compose.onNodeWithText("ABC123").performClick()
        until { destination(home) == R.id.claimsAndSoftwareFragment }
        // single() also requires that the tap left exactly one row for this user, whose date has
        // moved away from longAgo.
        until { runBlocking { graph.db.vehicleInfoDao().getVehicleInfoFlow("jdoe").first() }.single().lasteVisited != longAgo }
    }

    @Test
    fun aFailedFetchShowsTheAlert() {
        val home = open(StandIn.signIn("jdoe"), row("GLX0UNKNOWN000000", "jdoe", "ZZ 999"))
        until { shown("ZZ 999") }
        compose.onNodeWithText("ZZ 999").performClick()
        until { shown("Something went wrong") }
        assertTrue(!sessionExpired(home))
        compose.onNodeWithText("OK").performClick()
        until { !shown("Something went wrong") }
        assertEquals(R.id.recentSearchFragment, destination(home))
    }

    @Test
    fun anExpiredSessionSendsTheUserToReloginAfterOk() {
        // minutes = -5 signs in with a session that the tap is expected to find expired.
        val home = open(StandIn.signIn("jdoe", minutes = -5), row(vin, "jdoe", "ABC123"))
        until { shown("ABC123") }
        compose.onNodeWithText("ABC123").performClick()
        until { shown("Session expired") }
        assertTrue(sessionExpired(home))
        compose.onNodeWithText("OK").performClick()
        until { destination(home) == R.id.reloginFragment }
    }
}
