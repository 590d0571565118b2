package unnamed

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.validation.model.Receipt

/**
 * The reader's access as UserTypeDelegate works it out: the profile (null when signed out), whether
 * a purchase link is pending, and for a subscriber the receipt and the entitlements it gives.
 */
sealed class UserType {
    abstract val profile: Profile?
    abstract val asyncLink: Boolean

    /** No entitlement: signed out or signed in without a subscription. */
    sealed class Registered : UserType()

    /** Holds a receipt and the entitlements resolved for it. */
    sealed class Subscriber : UserType() {
        abstract val receipt: Receipt?
        abstract val entitlements: List<Account.Entitlement>
    }

    data class Unentitled(
        override val profile: Profile?,
        override val asyncLink: Boolean,
    ) : Registered()

    data class Entitled(
        override val profile: Profile?,
        override val asyncLink: Boolean,
        override val receipt: Receipt?,
        override val entitlements: List<Account.Entitlement>,
    ) : Subscriber() {
        companion object {
            /** No profile, receipt or entitlement: grants nothing. */
            fun empty() = Entitled(null, false, null, emptyList())
        }
    }
}
