/*
 * Pairs an asset with its article status as an immutable value.
 */
package uicomponents.model.articleactivity

import uicomponents.model.Asset
import uicomponents.model.article.ArticleStatus

data class AssetWithStatus(val asset: Asset, val articleStatus: ArticleStatus)
