package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * The answer of a payment check: status is true when the payment may go ahead.
 */
@Serializable
data class CheckPaymentResult(val status: Boolean, val title: String = "", val description: String = "")
