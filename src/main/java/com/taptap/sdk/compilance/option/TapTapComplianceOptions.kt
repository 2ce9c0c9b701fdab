package com.taptap.sdk.compilance.option

/**
 * The compliance module's options, handed in through TapTapSdk.init.
 */
class TapTapComplianceOptions(val showSwitchAccount: Boolean, val useAgeRange: Boolean)
