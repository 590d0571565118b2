/*
 * Wraps a PublishedEditionsListener so that a one-time cache update runs before the caller gets
 * the published editions. It goes through every published edition the manager holds and looks up
 * each one's content model. For each resource item, it asks the cache manager to write a cache
 * record for the item's URL. A preference flag stops this from running again.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener
import unnamed.CacheRecord
import unnamed.AppPreferencesKt

internal class PublishedEditionsObtainedListener(private val manager: PublishedEditionsManager, private val listener: PublishedEditionsListener?) : PublishedEditionsListener {
    /**
     * Failures pass straight through, and the cache update does not run.
     */
    override fun failed(ex: ContentException?) {
        listener?.failed(ex)
    }

    override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
        // Update cache records of the resource items once
        if (AppPreferencesKt.getPreferences()?.getBoolean("7.3.6_cacheUpdate", true) == true) {
            // This walks the manager's stored editions, not the model just delivered.
            manager.getPublishedEditions()?.getFlattenedList()?.forEach { publishedEdition: PublishedEdition ->
                publishedEdition.id?.let { editionId ->
                    manager.getPublishedEditionsContentModel(editionId)?.let { contentModel ->
                        contentModel.filter { it.isResource == true }.forEach { item ->
                            val editionCache = manager.mReaderManager.pathManager?.buildPath(publishedEdition.publicationGUID, publishedEdition.editionGUID, publishedEdition.publishedGUID)
                            val accountCache = manager.mReaderManager.pathManager?.buildPath(publishedEdition.accountGUID)
                            val url = item.url.toString()
                            CacheRecord().apply {
                                key = url
                                // The filename and hashedUrl are both set to the hash of the URL,
                                // so the stored file name matches the hashed key.
                                filename = manager.mReaderManager.cacheManager?.hashUrl(url)
                                hashedUrl = manager.mReaderManager.cacheManager?.hashUrl(url)
                                this.url = url
                                isFromCache = true
                                dirPath = editionCache
                            }.apply { manager.mReaderManager.cacheManager?.updateCacheAsync(this, accountCache, filename, null) }
                        }
                    }
                }
            }
            // Setting the flag to false stops the block from running on later calls.
            AppPreferencesKt.put("7.3.6_cacheUpdate", false)
        }
        // The caller always gets the delivered model, whether or not the update ran.
        listener?.publishedEditionsObtained(publishedEditionsModel)
    }
}
