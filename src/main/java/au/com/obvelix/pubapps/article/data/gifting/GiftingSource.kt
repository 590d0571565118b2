/*
 * Suspend contract for fetching the gift quota and a per-asset gift token, both returning untyped
 * results.
 */
package au.com.obvelix.pubapps.article.data.gifting

import au.com.obvelix.pubapps.core.utils.data.DataSource

interface GiftingSource : DataSource {

    suspend fun getGiftQuota(): Any

    suspend fun getGiftToken(assetId: String): Any
}
