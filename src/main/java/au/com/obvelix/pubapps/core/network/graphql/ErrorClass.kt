/*
 * Gson model of an embedded error, holding its "type" object and "message" text.
 */
package au.com.obvelix.pubapps.core.network.graphql

import com.google.gson.annotations.SerializedName

class ErrorClass(
    @SerializedName("type")
    val errorType: ErrorType?,
    @SerializedName("message")
    val errorMessage: String
)
