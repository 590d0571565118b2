package com.sollario.configlib.model

/**
 * Filled by Gson from the subscriptions node; field names match the JSON keys.
 */
data class SubscriptionsConfig(
    val loginpage: Loginpage? = null,
    val privacy: Terms? = null
)
