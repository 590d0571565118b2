package au.com.obvelix.pubapps.account.user.model

import unnamed.Entitlement

/**
 * Model for user details, including profile, plans and entitlements.
 */

data class UserDetails(
    val profile: Profile,
    val plans: List<String>?,
    internal val entitlements: List<Entitlement>? = null,
    val isCorporate: Boolean? = null
)
