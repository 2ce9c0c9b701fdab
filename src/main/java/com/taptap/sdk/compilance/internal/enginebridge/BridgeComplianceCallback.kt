/*
 * Turns each compliance notification into one JSON string for the engine callback.
 */
package com.taptap.sdk.compilance.internal.enginebridge

import com.taptap.sdk.compilance.TapTapComplianceCallback
import com.taptap.sdk.kit.internal.enginebridge.EngineBridgeCallback
import org.json.JSONObject

/**
 * Forwards each compliance notification to the engine as {"code":..,"extras":{..}}.
 */
internal class BridgeComplianceCallback(private val callback: EngineBridgeCallback) : TapTapComplianceCallback {
    override fun onComplianceResult(code: Int, extra: Map<String, Any?>?) {
        JSONObject().apply {
            put("code", code)
            // org.json drops a key whose value is put as null, so a null extra yields only the
            // code key.
            put("extras", extra?.let { JSONObject(it) })
            // Inside apply, toString() is the JSONObject's own.
            callback.onResult(toString())
        }
    }
}
