/*
 * Gson maps the JSON strings PAYWALL and MESSAGE to these actions.
 */
package com.calbevel.ink.metro.common.model

import com.google.gson.annotations.SerializedName

enum class BlockingAction {
    @SerializedName("PAYWALL")
    PAYWALL,

    @SerializedName("MESSAGE")
    MESSAGE
}
