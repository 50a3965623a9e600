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
        val graph = ApplicationProvider.getApplicationContext<HiltApplicationBase>().generatedComponent() as SingletonGraph
        ConfigurationImpl(graph.api, graph.dataStore, graph.db)
            .saveUserDetail(token = "jwt-token", userId = "jdoe", checkIn = true, expireAt = "31/12/2099 10:00:00")

        val repo: UserRepo = graph.userRepo
        assertEquals("jwt-token", repo.observeUserId().first())
        assertEquals("31/12/2099 10:00:00", repo.observeToken().first())
        assertEquals("31/12/2099 10:00:00", repo.getUsername())
        assertEquals("jdoe", repo.observeUserName().first())
        assertEquals(true, repo.observeLoggedIn().first())

        repo.logout()
        assertEquals("", repo.observeUserId().first())
        assertEquals("", repo.getUsername())
        assertEquals(false, repo.observeLoggedIn().first())
    }
}
