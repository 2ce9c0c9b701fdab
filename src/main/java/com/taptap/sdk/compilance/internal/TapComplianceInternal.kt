/*
 * Holds the compliance module's shared state: the registered callbacks, the context, the
 * test-server flag and the startup user id. notifyMessageInternal hands one code to every callback
 * on the main thread. getUserAgeRange answers from the current user only when the module options
 * allow it.
 */
package com.taptap.sdk.compilance.internal

import android.content.Context
import com.taptap.sdk.compilance.TapTapComplianceCallback
import com.taptap.sdk.compilance.extensions.runOnMain
import com.taptap.sdk.compilance.model.UserModel
import com.taptap.sdk.compilance.option.TapTapComplianceOptions
import com.taptap.sdk.core.TapTapSdk
import java.util.concurrent.CopyOnWriteArrayList

internal object TapComplianceInternal {
    /**
     * Copy-on-write, so a callback added or removed during delivery doesn't break the loop.
     */
    val callbacks = CopyOnWriteArrayList<TapTapComplianceCallback>()

    /** The application context, for the server settings in the game's meta-data. */
    var context: Context? = null

    /** True after setTestEnvironment(activity, true): requests go to the test server. */
    var testEnvironment = false

    /** The user id given to startup. */
    var currentUserId = ""

    fun getUserId(): String = currentUserId

    /**
     * The user's age limit when the options handed to TapTapSdk.init turn useAgeRange on, else -1.
     */
    fun getUserAgeRange(): Int {
        val options = TapTapSdk.getModuleOptions().filterIsInstance<TapTapComplianceOptions>().firstOrNull()
        // Reads the first TapTapComplianceOptions among the module options. Example: useAgeRange
        // true with a user whose ageLimit is 18 gives 18. No options, useAgeRange false, or no
        // user gives -1.
        return if (options?.useAgeRange == true) UserModel.currentUser?.ageLimit ?: -1 else -1
    }

    /**
     * Delivers the code to every registered callback on the main thread.
     */
    fun notifyMessageInternal(code: Int, extra: Map<String, Any?>? = null) = runOnMain {
        logInfo("notify code=$code extra=$extra")
        callbacks.forEach { it.onComplianceResult(code, extra) }
    }
}
