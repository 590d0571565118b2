package au.com.obvelix.pubapps.account.user.remote.dto

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer

import com.google.gson.annotations.SerializedName

/**
 * Model for retrieving user's corporate access.
 */
data class MemberCorporateAccess(
    @SerializedName("hasCorporateAccess") val hasCorporateAccess: Boolean?
) : EmbeddedErrorContainer()
