/*
 * Pairs a required upgrade action with an optional cancel action.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CallToActions(
    @SerializedName("upgrade")
    val upgrade: Upgrade,
    @SerializedName("cancel")
    val cancel: Cancel?
)
