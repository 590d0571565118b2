/*
 * Maps a sponsor type key from article data to the phrase that introduces the sponsor.
 */
package uicomponents.model.article

enum class SponsorType(val key: String, val phrase: String) {
    SPONSOR("sponsor", "Sponsored by"),
    PARTNER("partner", "In partnership with"),
    BROUGHT_TO_YOU_BY("broughttoyouby", "Brought to you by"),
    PRESENTED("presented", "Presented by"),
    ADVERTORIAL("advertorial", "Advertorial for");

    companion object {
        private const val DEFAULT_PHRASE = "Sponsored by"
        /**
         * Matches the key case-insensitively, so "Partner" gives PARTNER; a null or unknown key
         * gives null.
         */
        fun fromKey(key: String?): SponsorType? =
            entries.firstOrNull { it.key.equals(key, true) }

        /**
         * Falls back to DEFAULT_PHRASE when no entry matches, so the result is never null.
         */
        fun phraseFor(key: String?): String =
            fromKey(key)?.phrase ?: DEFAULT_PHRASE
    }
}
