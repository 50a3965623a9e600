/*
 * Checks how ApiDefaults.safeApiCall turns backend replies into ApiResult values, and how
 * ErrorMapper maps status codes to messages. Each test gets a freshly started StandInBackend and
 * services built from NetworkModule against its URL. One test instead serves handmade replies from
 * a local HttpServer.
 */
package network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import api.ApiServices
import com.galrebex.vida.qrscanner.R
import com.sun.net.httpserver.HttpServer
import di.NetworkModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StandInBackend
import util.ErrorMapper
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ApiDefaultsTest {
    private lateinit var backend: StandInBackend
    private lateinit var api: ApiServices
    private lateinit var token: String

    @Before
    fun startBackend() {
        backend = StandInBackend().start()
        // Set before the services are built; the services are expected to take their base URL from
        // this property.
        System.setProperty("vida.backend.url", backend.baseUrl)
        api = NetworkModule.provideApiServices(NetworkModule.provideOkHttpClient())
        // !! fails setup at once if the backend refuses the sign-in.
        token = "Bearer " + backend.signIn("jdoe")!!
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Cleared so that no later test reaches a stopped server.
        System.clearProperty("vida.backend.url")
    }

    @Test
    fun backendRepliesMapToResults() = runBlocking {
        val vin = "GLX4A0AB1P1000001"
        val found = ApiDefaults.safeApiCall { api.getClaimDetail(token, vin, "en-US") }
        assertEquals(vin, (found as ApiResult.LoadStateSuccess).data?.vehicleInfo?.vin)

        // A success with no body maps to LoadStateSuccess(null).
        assertEquals(ApiResult.LoadStateSuccess(null), ApiDefaults.safeApiCall { api.resetPin(token, vin) })

        // Errors carry the replying service's name, the message ErrorMapper picks and the code.
        // For example, an unknown bearer token below gets 401 from Auth Service.
        assertEquals(
            ApiResult.Error("Vehicle Service", R.string.error_status_not_found, 404),
            ApiDefaults.safeApiCall { api.getClaimDetail(token, "GLX0000000N000000", "en-US") },
        )
        assertEquals(
            ApiResult.Error("Auth Service", R.string.error_status_unauthorized, 401),
            ApiDefaults.safeApiCall { api.resetPin("Bearer unknown", vin) },
        )
    }

    @Test
    fun bodyStatusWinsMissingBodyUsesHttpStatusUnreadableReplyIsPlainError() = runBlocking {
        // Replies the stand-in never gives: path -> status and body
        val replies = mapOf(
            "/api/vehicles/A/pin-reset" to (409 to """{"service":"Pin Service","status":3012}"""),
            "/api/vehicles/B/pin-reset" to (403 to ""),
            "/api/vehicles/C/pin-reset" to (502 to "<html>Bad gateway</html>"),
        )
        // Port 0 lets the system pick a free port on the loopback address; the URL below reads
        // that port back.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val (status, body) = replies.getValue(exchange.requestURI.path)
            // -1 tells HttpServer there is no body; otherwise the character count equals the byte
            // count, since the bodies are ASCII.
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        // With this base, resetPin(token, "A") requests /api/vehicles/A/pin-reset, the first key
        // in replies.
        System.setProperty("vida.backend.url", "http://127.0.0.1:${server.address.port}/api/")
        val crafted = NetworkModule.provideApiServices(NetworkModule.provideOkHttpClient())
        try {
            // For A, the body's status 3012 and service win over the HTTP 409, and 3012 maps to
            // error_status_unknown.
            assertEquals(
                ApiResult.Error("Pin Service", R.string.error_status_unknown, 3012),
                ApiDefaults.safeApiCall { crafted.resetPin(token, "A") },
            )
            val noBody = ApiDefaults.safeApiCall { crafted.resetPin(token, "B") } as ApiResult.Error
            // For B, which has no body, the HTTP 403 supplies both the message and the code.
            assertEquals(R.string.error_status_forbidden to 403, noBody.messageRes to noBody.code)
            val unreadable = ApiDefaults.safeApiCall { crafted.resetPin(token, "C") } as ApiResult.Error
            // For C, the HTML body cannot be read, so the error has neither a message nor a code.
            assertNull(unreadable.messageRes)
            assertNull(unreadable.code)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun statusesMapToMessagesThatExist() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val expected = mapOf(
            400 to R.string.error_status_bad_request,
            401 to R.string.error_status_unauthorized,
            403 to R.string.error_status_forbidden,
            404 to R.string.error_status_not_found,
            409 to R.string.error_status_conflict,
            498 to R.string.error_status_session_expired,
            500 to R.string.error_status_server,
            502 to R.string.error_status_server,
            3012 to R.string.error_status_unknown,
        )
        // The assertion message names the failing status; 500 and 502 share one message, and 3012
        // gets the unknown one.
        expected.forEach { (code, message) -> assertEquals("status $code", message, ErrorMapper.map(code)) }
        // Each mapped resource must also resolve to visible text.
        expected.values.forEach { assertTrue(context.getString(it).isNotBlank()) }
    }
}
