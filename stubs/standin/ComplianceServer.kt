// Stand-in for the compliance server (a real-name / sign-in service that can't be had): a real HTTP
// server on 127.0.0.1 that answers the compliance module from the players, tokens, play time,
// anti config and payments it holds. The run sets ages, remaining seconds and limits.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.time.YearMonth
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ComplianceServer(private val port: Int) {
    /** Age limit of a user the run has not named in ageLimits. */
    @Volatile var defaultAgeLimit = 18
    /** Seconds a minor has left when the run has not set them. */
    @Volatile var defaultRemainSeconds = 3600
    /** What a minor may pay in a month. */
    @Volatile var monthlyPaymentLimit = 200
    /** The anti config served to every user, JSON. */
    @Volatile var antiConfig = DEFAULT_CONFIG
    val ageLimits = ConcurrentHashMap<String, Int>()
    /** Paths that answer HTTP 500 with "server error", as a failing server would. */
    val failingPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val remainMillis = ConcurrentHashMap<String, Long>()
    private val lastChecks = ConcurrentHashMap<String, Long>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val monthTotals = ConcurrentHashMap<String, Int>()
    private var server: HttpServer? = null

    fun setRemainSeconds(userId: String, seconds: Int) {
        remainMillis[userId] = seconds * 1000L
    }

    /** Forgets every token issued, so the next request with one gets HTTP 401. */
    fun forgetTokens() = tokens.clear()

    fun start(): ComplianceServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
        val path = exchange.requestURI.path.removePrefix("/")
        val userId = exchange.requestHeaders.getFirst("Authorization")?.let { tokens[it.removePrefix("Bearer ")] }
        val (status, answer) = when {
            path in failingPaths -> 500 to "server error"
            path == "identity" -> 200 to identity(body["userId"]!!.jsonPrimitive.content)
            userId == null -> 401 to "token expired"
            path == "config" -> 200 to antiConfig
            path == "play" -> 200 to play(userId, body["sessionId"]!!.jsonPrimitive.content)
            path == "payment/check" -> 200 to checkPayment(userId, body["amount"]!!.jsonPrimitive.int)
            path == "payment/submit" -> 200 to submitPayment(userId, body["amount"]!!.jsonPrimitive.int)
            else -> 404 to "no such path"
        }
        val bytes = answer.toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun ageLimit(userId: String) = ageLimits[userId] ?: defaultAgeLimit

    private fun identity(userId: String): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = userId
        return buildJsonObject { put("accessToken", token); put("ageLimit", ageLimit(userId)) }.toString()
    }

    /** Adults have no limit; a minor has his remaining time less the time since the session's last check. */
    private fun play(userId: String, sessionId: String): String {
        if (ageLimit(userId) >= 18) return buildJsonObject { put("remainTime", 9999) }.toString()
        val now = System.currentTimeMillis()
        val last = lastChecks.put("$userId/$sessionId", now)
        val left = maxOf(0L, (remainMillis[userId] ?: defaultRemainSeconds * 1000L) - (if (last == null) 0 else now - last))
        remainMillis[userId] = left
        val seconds = (left / 1000).toInt()
        val tip = Json.parseToJsonElement(antiConfig).jsonObject["local"]?.jsonObject?.get("timeRange")?.jsonObject
            ?.get("text")?.jsonObject?.get(if (seconds > 0) "allow" else "reject")?.jsonObject
        return buildJsonObject {
            put("remainTime", seconds)
            put("title", tip?.get("title")?.jsonPrimitive?.content ?: "")
            put("description", (tip?.get("description")?.jsonPrimitive?.content ?: "")
                .replace("{minutes}", ((seconds + 59) / 60).toString()))
        }.toString()
    }

    private fun checkPayment(userId: String, amount: Int): String {
        val allowed = ageLimit(userId) >= 18 || (monthTotals["$userId/${YearMonth.now()}"] ?: 0) + amount <= monthlyPaymentLimit
        return buildJsonObject {
            put("status", allowed)
            put("title", if (allowed) "" else "Payment limit")
            put("description", if (allowed) "" else "This payment exceeds the monthly limit of $monthlyPaymentLimit")
        }.toString()
    }

    private fun submitPayment(userId: String, amount: Int): String {
        val total = monthTotals.merge("$userId/${YearMonth.now()}", amount, Int::plus)
        return buildJsonObject { put("total", total) }.toString()
    }

    companion object {
        const val DEFAULT_CONFIG = """{"local":{"timeRange":{"holidays":[],"timeStart":"20:00","timeEnd":"21:00",
"text":{"allow":{"title":"Play time","description":"You may play {minutes} more minutes today"},
"reject":{"title":"Play time","description":"No play time is left now"}}}},
"antiAddiction":{"policyModel":"server","policyActive":"time_limit"}}"""
    }
}
