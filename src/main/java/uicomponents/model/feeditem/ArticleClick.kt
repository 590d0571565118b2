/*
 * Immutable record of a clicked article: its id, section, URL, titles, last-modified time and
 * position, plus optional layout, label, live flag and collection.
 */
package uicomponents.model.feeditem

import org.joda.time.DateTime

data class ArticleClick(
    val articleId: String,
    val sectionName: String,
    val url: String,
    val pageTitle: String,
    val headline: String?,
    val lastModified: DateTime,
    val position: Int,
    val layoutName: String? = null,
    val label: String? = null,
    val isLiveArticle: Boolean = false,
    val collection: CollectionContext? = null,
)
