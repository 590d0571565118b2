/*
 * Gson maps the JSON keys landscape and portrait onto two nullable strings.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

data class SubscriptionsHeroConfig(
    @SerializedName("landscape") val landscape: String? = null,
    @SerializedName("portrait") val portrait: String? = null
)
