// Stand-in for the backend behind ApiServices and for the sign-in service's page (setUpVoc):
// one small server on a loopback port, in-memory data seeded from seed.json beside this file.
// Not the real services; it answers the app's requests with the app's response models.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Paths are those of api.ApiServices under /api/, and the sign-in page /api/login/setUpVoc:
 * `?cdsid=<id>` signs a seeded staff member in and redirects to /api/login/done?token=<JWT>
 * (or ?error=UNAUTHORIZED); without it the page shows a form asking for the id.
 */
class StandInBackend(seed: File = File("stubs/backend/seed.json"), private val port: Int = 0) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val data: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject
    private val vehicles: JsonArray = data.getAsJsonArray("vehicles")
    private val secret = UUID.randomUUID().toString().toByteArray()

    /** While true every backend call answers 503, as a backend that is down does. */
    @Volatile var down = false

    /** Issued tokens and their expiry (epoch seconds). */
    private val tokens = mutableMapOf<String, Long>()
    private lateinit var server: HttpServer

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"
    val signInUrl: String get() = baseUrl + "login/setUpVoc"

    fun start(): StandInBackend {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/api/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                exchange.error(500, "Stand-in", e.toString())
            } finally {
                exchange.close()
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** What the sign-in page does for a known staff id: a JWT with cdsid and an expiry, or null. */
    @Synchronized
    fun signIn(cdsid: String): String? {
        val staff = data.getAsJsonArray("staff").map { it.asJsonObject }
            .firstOrNull { it.str("cdsid").equals(cdsid, ignoreCase = true) } ?: return null
        val now = Instant.now().epochSecond
        val claims = staff.deepCopy().apply {
            addProperty("iat", now)
            addProperty("exp", now + TOKEN_SECONDS)
        }
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val body = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(gson.toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val token = body + "." + encoder.encodeToString(mac.doFinal(body.toByteArray()))
        tokens[token] = now + TOKEN_SECONDS
        return token
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.removePrefix("/api/").trim('/').split('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val method = exchange.requestMethod
        if (segments.firstOrNull() == "login") return signInPage(exchange, segments, query)
        if (down) return exchange.error(503, "Gateway", "Service unavailable")

        val staff = staffOf(exchange.requestHeaders.getFirst("Authorization"))
            ?: return exchange.error(401, "Auth Service", "Missing or unknown bearer token")
        if (method == "GET" && segments == listOf("configuration")) {
            val market = data.getAsJsonArray("markets").map { it.asJsonObject }
                .firstOrNull { it.str("market") == staff.str("wmDealerCC") }
            return exchange.json(200, JsonObject().apply {
                add("market", JsonObject().apply {
                    addProperty("licensePlateSearchEnabled", market?.get("licensePlateSearchEnabled")?.asBoolean ?: false)
                })
            })
        }
        if (segments.firstOrNull() != "vehicles" || segments.size < 2) {
            return exchange.error(404, "Gateway", "No such endpoint")
        }
        if (method == "GET" && segments.size == 3 && segments[1] == "search") {
            val text = segments[2].replace(" ", "")
            val vehicle = vehicles.map { it.asJsonObject }.firstOrNull {
                it.vin().endsWith(text, ignoreCase = true) ||
                    it.obj("vehicleInfo")?.str("licensePlate")?.replace(" ", "").equals(text, ignoreCase = true)
            } ?: return exchange.error(404, "Vehicle Service", "No vehicle matches $text")
            return exchange.json(200, claimsResponse(vehicle))
        }
        val vehicle = vehicles.map { it.asJsonObject }.firstOrNull { it.vin() == segments[1] }
            ?: return exchange.error(404, "Vehicle Service", "Unknown VIN ${segments[1]}")
        val provisioning = vehicle.obj("provisioningInfo")!!
        when (method + " " + segments.drop(2).joinToString("/")) {
            "GET " -> exchange.json(200, claimsResponse(vehicle))
            "GET components" -> exchange.json(200, JsonObject().apply {
                val doc = vehicle.obj("components")
                add("error", if (doc == null) gson.toJsonTree("No components recorded") else JsonNull.INSTANCE)
                add("response", doc ?: JsonNull.INSTANCE)
                // 600: a document exists and is updated; 601: none yet, the app creates one.
                addProperty("status", if (doc == null) 601 else 600)
            })
            "POST components", "PUT components" -> {
                val exists = vehicle.obj("components") != null
                if (method == "POST" && exists) return exchange.error(409, "Component Service", "Components already recorded")
                if (method == "PUT" && !exists) return exchange.error(404, "Component Service", "No components recorded")
                val body = exchange.body()
                val now = LocalDateTime.now().format(TIMESTAMP)
                vehicle.add("components", JsonObject().apply {
                    addProperty("docCreatedTS", vehicle.obj("components")?.str("docCreatedTS") ?: now)
                    addProperty("docUpdatedTS", now)
                    add("qrCodes", body.get("qrCodes")?.takeIf { it.isJsonArray } ?: JsonArray())
                    addProperty("vin", vehicle.vin())
                })
                exchange.json(200, JsonObject().apply {
                    add("error", JsonNull.INSTANCE)
                    addProperty("response", if (exists) "Components updated" else "Components created")
                    addProperty("status", if (exists) 600 else 601)
                })
            }
            "POST qr-codes/parse" -> {
                val raw = exchange.body().str("rawData")
                val part = data.getAsJsonArray("parts").map { it.asJsonObject }.firstOrNull { it.str("rawData") == raw }
                exchange.json(200, JsonObject().apply {
                    if (part == null) {
                        // 602: the code is not a known component's.
                        addProperty("error", "Unknown QR code")
                        add("response", JsonNull.INSTANCE)
                        addProperty("status", 602)
                    } else {
                        add("error", JsonNull.INSTANCE)
                        add("response", part.deepCopy().apply {
                            addProperty("isValid", true)
                            addProperty("timestamp", LocalDateTime.now().format(TIMESTAMP))
                        })
                        addProperty("status", 600)
                    }
                })
            }
            "POST pin-reset" -> {
                provisioning.addProperty("pinSent", true)
                exchange.noContent()
            }
            "PUT license-number" -> {
                provisioning.addProperty("licenseNumber", exchange.body().str("licenseNumber"))
                exchange.noContent()
            }
            "POST setup" -> {
                val request = exchange.body()
                val account = account(request.str("userId"))
                    ?: return exchange.error(404, "App SetUp Service", "Unknown account ${request.str("userId")}")
                val allowed = provisioning.obj("marketConstraints")?.getAsJsonArray("allowedSetupMarkets")
                    ?.map { it.asJsonObject }?.firstOrNull { it.str("market") == request.str("market") }
                    ?: return exchange.error(400, "App SetUp Service", "Market ${request.str("market")} not allowed")
                if (allowed.get("registrationNumberRequired")?.asBoolean == true && request.str("licensePlate").isNullOrBlank()) {
                    return exchange.error(400, "App SetUp Service", "Licence plate required")
                }
                provisioning.add("user", account.deepCopy())
                provisioning.addProperty("market", request.str("market"))
                provisioning.addProperty("licenseNumber", request.str("licensePlate"))
                provisioning.addProperty("provisioningStatus", "SUCCESS")
                exchange.noContent()
            }
            "POST reset" -> {
                provisioning.add("user", JsonNull.INSTANCE)
                provisioning.addProperty("provisioningStatus", "MISSING")
                provisioning.addProperty("pinSent", false)
                exchange.noContent()
            }
            else -> if (method == "GET" && segments.size == 4 && segments[2] == "users") {
                val account = account(segments[3])
                    ?: return exchange.error(404, "Account Service", "Unknown account ${segments[3]}")
                exchange.json(200, account)
            } else {
                exchange.error(404, "Gateway", "No such endpoint")
            }
        }
    }

    private fun signInPage(exchange: HttpExchange, segments: List<String>, query: Map<String, String>) {
        val cdsid = query["cdsid"]
        if (segments.getOrNull(1) == "setUpVoc" && cdsid != null) {
            val token = signIn(cdsid)
            exchange.responseHeaders.add("Location", baseUrl + "login/done?" + if (token != null) "token=$token" else "error=UNAUTHORIZED")
            exchange.sendResponseHeaders(302, -1)
            return
        }
        val page = if (segments.getOrNull(1) == "done") "<p>Signed in.</p>" else
            """<form method="get"><label>User id <input name="cdsid"></label> <button>Sign in</button></form>"""
        val bytes = "<!DOCTYPE html><html><body>$page</body></html>".toByteArray()
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun staffOf(header: String?): JsonObject? {
        val token = header?.removePrefix("Bearer ") ?: return null
        val expiry = tokens[token] ?: return null
        if (expiry < Instant.now().epochSecond) return null
        val payload = String(Base64.getUrlDecoder().decode(token.split('.')[1]))
        return JsonParser.parseString(payload).asJsonObject
    }

    private fun account(id: String?): JsonObject? = data.getAsJsonArray("accounts").map { it.asJsonObject }
        .firstOrNull { it.str("userId").equals(id, true) || it.str("volvoId").equals(id, true) }

    private fun claimsResponse(vehicle: JsonObject) = JsonObject().apply {
        listOf("claims", "errors", "imageUrl", "provisioningInfo", "softwares", "vehicleInfo", "sohResponse")
            .forEach { add(it, vehicle.get(it)) }
        addProperty("status", 200)
    }

    private fun HttpExchange.body(): JsonObject =
        JsonParser.parseString(requestBody.readBytes().decodeToString().ifBlank { "{}" }).asJsonObject

    private fun HttpExchange.json(status: Int, body: JsonElement) {
        val bytes = gson.toJson(body).toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.write(bytes)
    }

    /** The error body the app reads as ErrorResponseModel. */
    private fun HttpExchange.error(status: Int, service: String, message: String) =
        json(status, JsonObject().apply {
            addProperty("message", message)
            addProperty("service", service)
            addProperty("status", status)
        })

    private fun HttpExchange.noContent() = sendResponseHeaders(204, -1)

    private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun JsonObject.vin(): String = obj("vehicleInfo")?.str("vin") ?: obj("provisioningInfo")!!.str("vin")!!

    private companion object {
        const val TOKEN_SECONDS = 8 * 60 * 60L
        val TIMESTAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
    }
}

/** Starts the stand-in: `[port] [seed file]` (port 0 or none = any free port). */
fun main(args: Array<String>) {
    val backend = StandInBackend(File(args.getOrElse(1) { "stubs/backend/seed.json" }), args.getOrNull(0)?.toInt() ?: 0).start()
    println("vida.backend.url=${backend.baseUrl}")
    println("vida.signin.url=${backend.signInUrl}")
}
