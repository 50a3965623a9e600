/*
 * Setup shared by the app tests. graph() readies the backend, resets the database singleton and
 * returns the app's SingletonGraph. signIn stores a session on top of that, and waitFor polls for
 * results. graph() or signIn() must run before anything opens the database, or the reset comes too
 * late for that test.
 */
package app

import androidx.test.core.app.ApplicationProvider
import app.claim.repo.ConfigurationImpl
import app.di.HiltApplicationBase
import app.di.SingletonGraph
import com.google.firebase.FirebaseApp
import com.galrebex.vida.core.database.AppDatabase
import datetime.DateUtils
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import stubs.backend.StandInBackend

/** The stand-in backend for app tests: started once, with the app's settings pointed at it. */
object StandIn {
    /**
     * lazy starts the backend once per test JVM and sets both URL properties before any caller can
     * read them.
     */
    val backend: StandInBackend by lazy {
        StandInBackend().start().also {
            System.setProperty("vida.backend.url", it.baseUrl)
            System.setProperty("vida.signin.url", it.signInUrl)
        }
    }

    /**
     * The app's own graph, with a database of this test's own (the app keeps one database a process). Does the host's
     * part too: the system runs FirebaseInitProvider before the app starts.
     */
    fun graph(): SingletonGraph {
        backend
        // Nulling the private static instance by reflection makes the next database access build a
        // new one.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val app = ApplicationProvider.getApplicationContext<HiltApplicationBase>()
        FirebaseApp.initializeApp(app)
        return app.generatedComponent() as SingletonGraph
    }

    /** Lets the main looper and the stand-in work until [condition] holds, for at most about five seconds. */
    fun waitFor(condition: () -> Boolean) {
        // 100 rounds of idling plus a 50 ms sleep give about 5 seconds before the AssertionError
        // fails the test.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met")
    }

    /** Stores a session as sign-in does: the stand-in's token for [cdsid], expiring in [minutes]. */
    fun signIn(cdsid: String = "jdoe", plateSearch: Boolean = true, minutes: Int = 60): SingletonGraph = graph().also {
        // With minutes = 60, the expiry lies 3,600,000 ms from now, written as dd/MM/yyyy
        // HH:mm:ss.
        val expiry = DateUtils.formatDate(Date(System.currentTimeMillis() + minutes * 60_000L), "dd/MM/yyyy HH:mm:ss")
        // addUser suspends, hence runBlocking, and the !! throws if backend.signIn returns null
        // for that cdsid.
        runBlocking { ConfigurationImpl(it.api, it.dataStore, it.db).addUser(backend.signIn(cdsid)!!, plateSearch, cdsid, expiry) }
    }
}
