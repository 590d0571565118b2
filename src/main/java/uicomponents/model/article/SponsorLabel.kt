package uicomponents.model.article

/**
 * Sponsor label data
 */
data class SponsorLabel(
    val phrase: String,  // "Sponsored by", "In partnership", etc.
    val name: String,    // The sponsor/partner name
    val url: String? = null,  // Clickable URL if available
    val logoUrl: String? = null  // Logo image URL to replace sponsor name
) {
    // Display text: the phrase followed by the sponsor name
    val displayText: String
        get() = "$phrase $name"

    // Whether this sponsor has a logo to display
    val hasLogo: Boolean
        get() = !logoUrl.isNullOrBlank()

    // Whether this sponsor is clickable
    val isTappable: Boolean
        get() = !url.isNullOrBlank()
}
