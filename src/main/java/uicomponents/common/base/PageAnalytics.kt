/*
 * Supplies a default analytics map holding only the page type, utility unless given.
 */
package uicomponents.common.base

abstract class PageAnalytics : Analytics {
    companion object FACTORY {
        fun create(pageType: String = "utility") =
            mapOf(
                Analytics.Keys.PAGE_TYPE to pageType,
            )
    }
}
