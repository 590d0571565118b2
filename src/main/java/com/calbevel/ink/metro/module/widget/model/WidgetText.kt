package com.calbevel.ink.metro.module.widget.model

/**
 * Type LIVE_ARTICLE shows "Live" even when label is null or not whitelisted.
 */
data class WidgetText(
    val key: String,
    val headline: String,
    val secondary: String = "",
    val type: String? = null,
    val label: String? = null,
) {
    /**
     * Returns the label to display on the widget.
     * - If type is "LIVE_ARTICLE", returns "Live" (takes priority)
     * - If label is in the allowed whitelist (Live, Breaking, Opinion, Analysis), returns that label
     * - Otherwise returns null
     */
    val displayLabel: String?
        get() = when {
            // Live takes absolute priority
            type == "LIVE_ARTICLE" -> "Live"

            // Only show specific whitelisted labels
            label != null && label in ALLOWED_LABELS -> label

            // All other labels are hidden
            else -> null
        }

    /**
     * Whether to show a red background for the label.
     * True for Live and Breaking labels.
     */
    val isCriticalLabel: Boolean
        get() = displayLabel in RED_LABELS

    /**
     * Matches are exact and case-sensitive, so "breaking" is hidden. RED_LABELS is checked against
     * displayLabel, so a red entry only shows if it is also allowed.
     */
    companion object {
        // Only show these specific label types in the widget
        private val ALLOWED_LABELS = setOf("Live", "Breaking", "Opinion", "Analysis")

        // These labels get red backgrounds
        private val RED_LABELS = setOf("Live", "Breaking")
    }
}
