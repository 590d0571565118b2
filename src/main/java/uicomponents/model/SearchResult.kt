package uicomponents.model

/**
 * Data model for a single search result.
 *
 * @param id The unique identifier for the item.
 * @param type The type of the result (e.g., COMPANY, PERSON).
 * @param name The display name of the result.
 * @param matchStart The starting index of the query match within the name.
 * @param matchEnd The ending index of the query match within the name.
 * @param url The URL of the item, if any.
 */
data class SearchResult(
    val id: String,
    val type: ResultType,
    val name: String,
    val matchStart: Int,
    val matchEnd: Int,
    val url: String? = null
)
