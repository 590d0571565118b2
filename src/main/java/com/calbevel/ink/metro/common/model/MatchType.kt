/*
 * Gson maps the lowercase JSON strings prefix and regex to these types.
 */
package com.calbevel.ink.metro.common.model

import com.google.gson.annotations.SerializedName

enum class MatchType {
    @SerializedName("prefix")
    PREFIX,

    @SerializedName("regex")
    REGEX
}
