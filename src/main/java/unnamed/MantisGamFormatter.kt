/*
 * Converts a MantisResponse into a two-entry string map. The "mantis" entry holds label and tone
 * tags, and "mantis_context" holds comma-joined category names. format casts its argument, so any
 * other type throws ClassCastException.
 */
package unnamed

import au.com.obvelix.pubapps.ads.classification.gam.GamFormatter

internal class MantisGamFormatter : GamFormatter<Any> {

    override fun format(response: Any): Map<String, String> {
        val mantisResponse = response as MantisResponse

        return formatResponse(mantisResponse)
    }

    /**
     * Returns an empty string when categories or its mantis list is null.
     */
    private fun getClassificationLabels(response: MantisResponse) = response.categories?.mantis?.
        joinToString(separator = ",") { classifier -> classifier.name } ?: ""


    private fun buildMantisTags(response: MantisResponse): String {
        val labels = response.labels?.map { value ->
            "${value.key}-${value.value}" } ?: emptyList()
        // Null fields are dropped. For example, labels {topic: 3}, sentiment positive and joy
        // level 2 give "topic-3,sentiment-positive,joy-2": labels come first, then the tags in
        // this order.
        val additionalTags = listOfNotNull(
            response.sentiment?.let { "sentiment-$it" },
            response.emotions?.sadness?.level?.let { "sadness-$it" },
            response.emotions?.joy?.level?.let { "joy-$it" },
            response.emotions?.fear?.level?.let { "fear-$it" },
            response.emotions?.disgust?.level?.let { "disgust-$it" },
            response.emotions?.anger?.level?.let { "anger-$it" }
        )

        val allItems = mutableListOf<String>()
        allItems += labels
        allItems += additionalTags

        return allItems.joinToString(separator = ",")
    }

    fun formatResponse(
        response: MantisResponse
    ) = mapOf(
        "mantis" to buildMantisTags(response),
        "mantis_context" to getClassificationLabels(response)
    )

    companion object
}
