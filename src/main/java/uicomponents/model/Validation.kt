/*
 * Gson maps a JSON object's "password" field into one Password value.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Validation(
    @SerializedName("password")
    val password: Password
)
