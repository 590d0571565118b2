/*
 * Kinds of search result, with a mapping from a Context's name.
 */
package uicomponents.model

/**
 * Defines the type of search result.
 */
enum class ResultType {
    SECTION, COMPANY, TOPIC, PERSON, CONTENT;
    companion object {
        fun from(context: Context): ResultType {
            // Matching is exact and case-sensitive, and any unlisted name falls back to COMPANY,
            // so this mapping never yields SECTION.
            return when (context.name) {
                "Person" -> PERSON
                "Company" -> COMPANY
                "Content" -> CONTENT
                "Topic" -> TOPIC
                else -> COMPANY
            }
        }
    }
}
