/*
 * Gson model holding an optional subscription under "subscription", extending
 * EmbeddedErrorContainer.
 */
package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

data class MemberSubscriptionDetails(
    @SerializedName("subscription")
    val subscriptionResponse: SubscriptionResponse? = null,
) : EmbeddedErrorContainer()
