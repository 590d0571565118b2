/*
 * Holds a header with recommendation and promotion lists, all defaulting to empty.
 */
package unnamed

data class RecommendationsResponse (
    var header: String = "",
    var recommendations: List<Any> = emptyList(),
    var promotions: List<Any> = emptyList()
)
