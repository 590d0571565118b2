/*
 * Declares seven constants, Unknown through Forbidden, with no behavior attached.
 */
package au.com.obvelix.pubapps.account.validation.model

enum class LinkStatus {
    Unknown,
    Pending,
    Linked,
    InvalidRequest,
    InvalidAuth,
    Unavailable,
    Forbidden
}
