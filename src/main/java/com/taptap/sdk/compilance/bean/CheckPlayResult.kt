package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * The answer of a play check: seconds left and the text to show.
 */
@Serializable
data class CheckPlayResult(var remainTime: Int = 0, var title: String = "", var description: String = "")
