/*
 * Room result row holding one Asset and its ArticleStatus, both embedded as flat columns.
 */
package uicomponents.model.articleactivity

import androidx.room.Embedded
import uicomponents.model.Asset
import uicomponents.model.article.ArticleStatus

data class AssetArticleStatus(
        @Embedded
        val asset: Asset,

        @Embedded
        val articleStatus: ArticleStatus
)
