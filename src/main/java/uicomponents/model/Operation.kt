/*
 * Pairs an operation name with a host name, both mapped from JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Operation(
        @SerializedName("operationName")
        val operationName: String,
        @SerializedName("hostName")
        val hostName: String
)
