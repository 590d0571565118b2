/*
 * Immutable value that bundles seven URL strings and one support email address.
 */
package uicomponents.model

/**
 * Only editorialIndependenceCharterUrl may be null; all other fields must be given at
 * construction.
 */
data class SettingsData(
    val feedbackUrl: String,
    val privacyPolicyUrl: String,
    val conditionsUrl: String,
    val supportEmail: String,
    val editorialIndependenceCharterUrl: String?,
    val accountDeletionUrl: String,
    val subscriptionTermsUrl: String,
    val ipsosTermsUrl: String,
)
