/*
 * Writes a session through ConfigurationImpl.saveUserDetail and checks that UserRepo reads every
 * part back. It then checks that logout empties the token and expiry and turns plate search off.
 */
package app.claim.repo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.HiltApplicationBase
import app.di.SingletonGraph
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {
    @Test
    fun signInSessionReadsBackAndLogoutEmptiesIt() = runBlocking {
        // Uses the app's own graph without StandIn.graph(), so ConfigurationImpl and userRepo
        // share that graph's dataStore and db.
        val graph = ApplicationProvider.getApplicationContext<HiltApplicationBase>().generatedComponent() as SingletonGraph
        ConfigurationImpl(graph.api, graph.dataStore, graph.db)
            .saveUserDetail(token = "jwt-token", userId = "jdoe", licensePlateEnabled = true, expireAt = "31/12/2099 10:00:00")

        val repo: UserRepo = graph.userRepo
        assertEquals("jwt-token", repo.observeAuthToken().first())
        assertEquals("31/12/2099 10:00:00", repo.observeSessionExpiry().first())
        // getSessionExpiry is the non-flow read, checked alongside the flow so both paths agree.
        assertEquals("31/12/2099 10:00:00", repo.getSessionExpiry())
        assertEquals("jdoe", repo.observeUserName().first())
        assertEquals(true, repo.observeLicensePlateEnabled().first())

        repo.logout()
        assertEquals("", repo.observeAuthToken().first())
        assertEquals("", repo.getSessionExpiry())
        assertEquals(false, repo.observeLicensePlateEnabled().first())
    }
}
