/*
 * Wraps the MobileAppConfig found under the JSON "mobileAppConfig" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Payload(
        @SerializedName("mobileAppConfig")
        val mobileAppConfig: MobileAppConfig
)
