/*
 * Filters newly obtained editions against previously published ones, keeping only those that are
 * new or whose cache time has changed. Published items are first flattened into lookups keyed by
 * edition id. The filtered list is stored on the manager for the publication before being passed
 * to the wrapped listener, and failures are forwarded unchanged.
 */
package com.sollario.timessdk.sdk

import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.model.PublishedEditionsModelItem
import com.sollario.timessdk.util.ListEditionsListener

internal class PublishedEditionsObtainedListener constructor(
    private val publishedEditionsModel: PublishedEditionsModel?,
    private val manager: SdkManager,
    private val publicationGuid: String?,
    private val editionsListener: ListEditionsListener?
) : ListEditionsListener {

    override fun editionsObtained(editions: List<IBrowsable>?) {
        editions as List<TemplateEdition>?
        val map = mutableMapOf<String, PublishedEditionsModelItem>()
        val editionMap = mutableMapOf<String, PublishedEdition>()
        publishedEditionsModel?.forEach { publishedEditionsModelItem ->
            publishedEditionsModelItem.editions?.forEach {
                it?.id?.also { id ->
                    editionMap[id] = it
                    map[id] = publishedEditionsModelItem
                }
            }
        }
        val filteredTemplateEditions =
            editions?.filter { edition ->
                val publishedEdition = editionMap[edition.id] ?: return@filter true
                val newTime = edition.cache.toLong()
                // Example: a cache value of 1700 matches a stored timestamp of 1700 or 1700000, so
                // that edition is dropped, while a stored 1800000 keeps it.
                val isSameTime: (Long) -> Boolean = { time ->
                    newTime == time
                            || newTime * 1000 == time
                }
                // Drop editions without a cache time or whose time (seconds or milliseconds) is unchanged
                newTime != 0L
                        && (publishedEdition.lastUpdatedTimestamp?.let { timestamp -> !isSameTime(timestamp) } ?: true)
            }
        // A null editions list reaches both calls as null.
        manager.setEditions(publicationGuid, filteredTemplateEditions)
        editionsListener?.editionsObtained(filteredTemplateEditions)
    }

    override fun failed(ex: ContentException?) {
        editionsListener?.failed(ex)
    }
}
