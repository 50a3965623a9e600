/*
 * Runs account setup for an unprovisioned vehicle through the overview, using helpers shared from
 * MelleTiaTest's companion. searchAccount() opens the Setup form and searches for an account id.
 * The happy path then finishes setup and checks the provisioning stored locally. Its finally block
 * undoes the setup on the backend, so the vehicle starts unprovisioned next time.
 */
package com.galrebex.vida.zallalio

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.StandIn
import com.galrebex.vida.melletia.MelleTiaTest.Companion.closeAll
import com.galrebex.vida.melletia.MelleTiaTest.Companion.io
import com.galrebex.vida.melletia.MelleTiaTest.Companion.openOverview
import com.galrebex.vida.melletia.MelleTiaTest.Companion.waitFor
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

/** The account setup, opened from the overview's Setup button of an unprovisioned vehicle. */
@RunWith(RobolectricTestRunner::class)
class AccountSetupTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val vin = "GLX6B0CD2R1000002"

    @After
    fun close() = closeAll()

    private fun has(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun searchAccount(id: String) {
        waitFor { has("Estate 60") }
        // Setup lies below the fold, so the scrollable container is scrolled to it before the
        // click.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Setup"))
        compose.onNodeWithText("Setup").performClick()
        waitFor { has("Selected market: NO") }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Fields marked with * are mandatory"))
        // The id is typed into the second text field, so reordering the form's fields breaks this
        // step.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(id)
        // Clicks the clickable node nested in the field that now holds the id; the unmerged tree
        // exposes nodes under the field on their own.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction() and hasText(id)), useUnmergedTree = true).performClick()
    }

    @Test
    fun setupProvisionsTheVehicleToTheAccount() {
        val graph = StandIn.signIn()
        try {
            openOverview(vin, graph)
            searchAccount("u-1002")
            waitFor { has("Ola Nord") }
            assertTrue(has("+47 912 34 567"))
            // the account id field is gone: Next on the licence field must not crash
            compose.onAllNodes(hasImeAction(ImeAction.Next) and hasSetTextAction()).onLast().performImeAction()
            compose.waitForIdle()
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Finish"))
            compose.onNodeWithText("Finish").performClick()
            waitFor { has("Done successfully.") }
            assertTrue(has("Done successfully."))
            // refetched from the stand-in, which now holds the account on the vehicle
            val stored = io { graph.db.provisionInfoDao().get()!! }
            assertEquals("Success" to "u-1002", stored.provisioningStatus to stored.userId)
        } finally {
            // Undoes the provisioning on the backend even after a failure, so later runs find the
            // vehicle unprovisioned.
            runBlocking { graph.api.resetVolvcars("Bearer " + graph.userRepo.observeAuthToken().first(), vin) }
        }
    }

    @Test
    fun unknownAccountShowsError() {
        openOverview(vin)
        searchAccount("nobody@mail.example")
        waitFor { has("Nothing was found for this vehicle.") }
        // Both the alert's title and the not-found message must show.
        assertTrue(has("Something went wrong"))
    }
}
