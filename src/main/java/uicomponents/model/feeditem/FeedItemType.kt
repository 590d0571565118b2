/*
 * Integer codes for feed item kinds, numbered zero to five.
 */
package uicomponents.model.feeditem

object FeedItemType {
    const val NEWS = 0
    const val AD = 1
    const val HERO = 2
    const val BLANK = 3
    const val FOOTER = 4
    const val DOMAIN = 5
}
