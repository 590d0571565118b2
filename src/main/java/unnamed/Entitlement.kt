package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One entitlement the back end grants, by name, with the sources it came from (plans, corporate
 * access...). The account library resolves it into the app's Entitlement enum.
 */
data class Entitlement(
    @SerializedName("name") val name: String,
    @SerializedName("sources") val sources: List<String> = emptyList()
)
