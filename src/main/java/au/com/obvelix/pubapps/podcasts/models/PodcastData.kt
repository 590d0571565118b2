/*
 * Unwraps a JSON payload nested under the data key into ProgramData.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class PodcastData(
    @SerializedName("data")
    val details: ProgramData
)
