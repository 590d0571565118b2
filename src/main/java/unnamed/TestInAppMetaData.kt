/*
 * Serializable app state and request time, with the time stored under the key request_time.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.inapp.internal.model.network.TestInAppMetaData")
data class TestInAppMetaData(
        val appState: String,
        @SerialName("request_time")
        val requestTime: String
)
