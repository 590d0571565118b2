/*
 * Per-tier gift limits parsed from the remote config; a tier absent from the JSON stays zero.
 */
package com.calbevel.ink.metro.module.article.gifting

import com.google.gson.annotations.SerializedName

data class MaxQuotas(
    @SerializedName("starter")
    val starter: Int = 0,

    @SerializedName("premium")
    val premium: Int = 0,
)
