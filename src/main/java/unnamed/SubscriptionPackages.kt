package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "subscriptionpackages" query: the packages offered on a channel, or its error.
 */
data class SubscriptionPackages(
    @SerializedName("packages") val packages: Packages?
) {
    data class Packages(
        @SerializedName("items") val items: List<Item>?
    ) : EmbeddedErrorContainer()

    data class Item(
        @SerializedName("details") val details: PackageItem
    )
}
