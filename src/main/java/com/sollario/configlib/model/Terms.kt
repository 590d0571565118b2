/*
 * Gson maps the JSON keys text and url onto two nullable strings.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

data class Terms(
    @SerializedName("text") val text: String? = null,
    @SerializedName("url") val url: String? = null
)
