/*
 * One method carries every code; extra holds details such as a 1200 failure's description, and may
 * be null.
 */
package com.taptap.sdk.compilance

/**
 * Receives every compliance notification (500 may play, 1000 exit, 1030 no time, 1200 request
 * failed, 9001 timing ended), always on the main thread.
 */
interface TapTapComplianceCallback {
    fun onComplianceResult(code: Int, extra: Map<String, Any?>?)
}
