/*
 * Gson fills each field from the JSON key named in its SerializedName, giving a rule's order,
 * pattern, match type, action, link and message.
 */
package com.calbevel.ink.metro.common.model

import com.google.gson.annotations.SerializedName

data class BlockingRule(
    @SerializedName("order")
    val order: Int,
    @SerializedName("pattern")
    val pattern: String,
    @SerializedName("match_type")
    val matchType: MatchType,
    @SerializedName("action")
    val action: BlockingAction,
    @SerializedName("link")
    val link: String = "",
    @SerializedName("message")
    val message: String = ""
)
