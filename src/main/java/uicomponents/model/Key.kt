/*
 * Wraps one string read from JSON key "key", exposed in Kotlin as value.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Key(
    @SerializedName("key")
    val value: String,
)
