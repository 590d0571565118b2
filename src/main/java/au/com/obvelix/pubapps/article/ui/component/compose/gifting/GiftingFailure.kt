/*
 * Closed set of two gifting failure kinds: generic and network.
 */
package au.com.obvelix.pubapps.article.ui.component.compose.gifting

sealed class GiftingFailure {
    data object Generic : GiftingFailure()
    data object Network : GiftingFailure()
}
