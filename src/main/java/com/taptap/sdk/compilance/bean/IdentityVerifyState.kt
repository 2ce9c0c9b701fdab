package com.taptap.sdk.compilance.bean

import kotlinx.serialization.Serializable

/**
 * The identity the server gives a user: the token of later requests and the age limit.
 */
@Serializable
data class IdentityVerifyState(val accessToken: String, val ageLimit: Int)
