/*
 * Blocking JSON-over-HTTP client of the compliance server. Each public call posts a small JSON
 * body to one path under the configured address and decodes the answer with a lenient Json
 * instance. All of them go through request, which picks the address, adds the user's token and
 * turns failures into TapTapException. checkPlay alone reports through a callback instead of
 * returning a value.
 */
package com.taptap.sdk.compilance.api

import android.content.pm.PackageManager
import com.taptap.sdk.compilance.bean.CheckPaymentResult
import com.taptap.sdk.compilance.bean.CheckPlayResult
import com.taptap.sdk.compilance.bean.IdentityVerifyState
import com.taptap.sdk.compilance.bean.UserAntiConfig
import com.taptap.sdk.compilance.internal.TapComplianceInternal
import com.taptap.sdk.compilance.model.PlayLogModel
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Client of the compliance server, whose address is the game's meta-data tap_compliance_server
 * (tap_compliance_test_server in the test environment). Synchronous: call it off the main thread.
 * A failed request is a TapTapException carrying the HTTP status, or -1 when no answer came.
 */
internal object IdentityVerifyApi {
    /**
     * ignoreUnknownKeys lets the server's answers carry extra fields without breaking decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun fetchIdentityState(userId: String): IdentityVerifyState =
        json.decodeFromString(request("identity", buildJsonObject { put("userId", userId) }))

    fun fetchAntiConfig(): UserAntiConfig = json.decodeFromString(request("config", JsonObject(emptyMap())))

    fun checkPlay(callback: TapTapCallback<CheckPlayResult>) {
        val result = try {
            json.decodeFromString<CheckPlayResult>(
                request("play", buildJsonObject { put("sessionId", PlayLogModel.sessionId) })
            )
        } catch (exception: TapTapException) {
            callback.onFail(exception)
            return
        }
        // onSuccess is called outside the try, so an exception thrown by the callback itself never
        // reaches onFail.
        callback.onSuccess(result)
    }

    fun checkPayment(amount: Int): CheckPaymentResult =
        json.decodeFromString(request("payment/check", buildJsonObject { put("amount", amount) }))

    fun submitPayment(amount: Int): JsonElement =
        json.parseToJsonElement(request("payment/submit", buildJsonObject { put("amount", amount) }))

    private fun request(path: String, body: JsonObject): String {
        // The test flag is read on every request, so setTestEnvironment takes effect at the next
        // call.
        val key = if (TapComplianceInternal.testEnvironment) "tap_compliance_test_server" else "tap_compliance_server"
        val context = TapComplianceInternal.context ?: throw TapTapException(-1, "startup has not run")
        // Bundle.getString gives null for a value that is not a string, which is treated the same
        // as a missing entry.
        val server = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key) ?: throw TapTapException(-1, "meta-data $key is missing")
        try {
            // A meta-data value S and the path payment/check give the URL S/payment/check.
            val connection = URL("$server/$path").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.setRequestProperty("Content-Type", "application/json")
            // The bearer token is sent only while a current user with a token exists.
            UserModel.currentUser?.accessToken?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val status = connection.responseCode
            // Any status but 200 fails, even another 2xx. For example, a 404 with no error body
            // throws TapTapException(404, "HTTP 404").
            if (status != HttpURLConnection.HTTP_OK) {
                throw TapTapException(status, connection.errorStream?.use { it.reader().readText() } ?: "HTTP $status")
            }
            return connection.inputStream.use { it.reader().readText() }
        } catch (exception: IOException) {
            // An IOException from connecting, writing or reading, timeouts included, becomes code
            // -1, the same code used when the context or address is missing.
            throw TapTapException(-1, exception.toString())
        }
    }
}
