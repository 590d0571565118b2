/*
 * Parcelable record naming a collection, with an optional story count, type and promo; child
 * article ids default to empty.
 */
package uicomponents.model.feeditem

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectionContext(
    val id: String,
    val name: String,
    val numberOfStories: Int? = null,
    val type: String? = null,
    val childArticleIds: List<String> = emptyList(),
    val promo: String? = null,
) : Parcelable
