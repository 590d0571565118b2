/*
 * Pairs a story with a flat parameter map built from content, ad and brand details. create joins
 * the brand base URL to the content path, sanitizes category, tag and subcategory values, and adds
 * extras last, so an extra whose key is already present replaces the built value.
 */
package unnamed

data class PartnerReadsParams(val story: Story2, val params: Map<String, Any>) {
    companion object PartnerReadsParamsFactory {
        /**
         * Matches any character outside ASCII letters and digits, so "Top Stories!" sanitizes to
         * "topstories".
         */
        private val nonAlphanumericPattern = Regex("[^A-Za-z0-9]")
        private const val defaultTileCount = 4

        fun create(
            contentId: String,
            url: String?,
            categories: List<String>,
            subCategory: String?,
            tag: String?,
            nuid: String,
            formatId: String,
            adUnitId: String,
            brandBaseUrl: String,
            appVersion: String,
            brand: String,
            tileCount: Int = defaultTileCount,
            extras: Map<String, Any> = emptyMap()
        ): PartnerReadsParams {
            val story = Story2(storyId = contentId, url = url, categories = categories)
            // Drops one trailing slash from the base and one leading slash from url, so "base/"
            // with "/news/x" gives "base/news/x"; a null url yields the base plus "/".
            val contentUrl = "${brandBaseUrl.removeSuffix("/")}/${url.orEmpty().removePrefix("/")}"

            val params = buildMap {
                put("formatId", formatId)
                put("adUnitId", adUnitId)
                put("contentUrl", contentUrl)
                put("tileCount", tileCount)
                // The same nuid value is sent under both providerId and nuid.
                put("providerId", nuid)
                // category is always present, and is empty when categories is empty.
                put("category", categories.getOrNull(0)?.sanitizeKey().orEmpty())
                if (tag != null) {
                    put("tag", tag.sanitizeKey())
                }
                put("sysenv", "app")
                put("appversion", appVersion)
                put("pagelevel01", brand)
                put("nuid", nuid)
                // pagelevel03 comes from the second category and is omitted when there is none;
                // pagelevel02 is never set.
                categories.getOrNull(1)?.let { put("pagelevel03", it.sanitizeKey()) }
                if (subCategory != null) {
                    put("pagelevel04", subCategory.sanitizeKey())
                }
                putAll(extras)
            }
            return PartnerReadsParams(story, params = params)
        }

        // Drops every non-alphanumeric character and lowercases the rest.
        fun String.sanitizeKey(): String = replace(nonAlphanumericPattern, "").lowercase()
    }
}
