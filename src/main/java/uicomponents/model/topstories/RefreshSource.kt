/*
 * Identifies where a refresh came from: the header menu or the news feed.
 */
package uicomponents.model.topstories

enum class RefreshSource {
    HEADER_MENU,
    NEWS_FEED
}
