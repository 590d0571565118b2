package uicomponents.model.article

import org.joda.time.DateTime
import java.io.Serializable

/**
 * The article a pager page shows; returned to the caller as the last viewed article.
 */
data class ArticleInfo(
    val articleId: String,
    val sectionName: String,
    val headlines: String,
    val lastModifiedDateTime: DateTime,
    val position: Int,
) : Serializable
