/*
 * Chapter kinds, each paired with a lowercase title string.
 */
package uicomponents.model.topstories

enum class ChapterType(val title: String) {
    TOP_STORIES("topstories"),
    OPINION("opinion")
}
