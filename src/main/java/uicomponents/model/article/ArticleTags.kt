package uicomponents.model.article

import androidx.room.Embedded
import androidx.room.Ignore

import com.google.gson.annotations.SerializedName

/**
 * Grouping of big-ticket article structures.
 * At the very least, we have a primary tag.
 * Additionally, there may be a secondary tag or list of tags.
 */
data class ArticleTags(
    @SerializedName("primary") @Embedded(prefix = "primary_") val primary: ArticleTag,
    @SerializedName("secondary") @Ignore val secondary: List<ArticleTag>
)
