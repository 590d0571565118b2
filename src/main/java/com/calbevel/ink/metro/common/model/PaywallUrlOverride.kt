/*
 * Config holding an enabled flag and blocking rules, declared with false and empty defaults.
 */
package com.calbevel.ink.metro.common.model

import com.google.gson.annotations.SerializedName

data class PaywallUrlOverride(
    @SerializedName("is_enabled")
    val isEnabled: Boolean = false,
    @SerializedName("blocking_rules")
    val blockingRules: List<BlockingRule> = emptyList()
)
