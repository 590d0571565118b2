/*
 * Gift data hook whose defaults give no gifts and no message.
 */
package au.com.obvelix.pubapps.article.delegate

interface GiftingDelegate {
    val gifts: List<Any> get() = emptyList<Any>()

    val giftMessage: String? get() = null
}
