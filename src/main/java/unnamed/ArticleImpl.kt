package unnamed

import android.content.Context
import au.com.obvelix.pubapps.article.Article
import au.com.obvelix.pubapps.article.data.asset.repository.AssetRepository
import au.com.obvelix.pubapps.article.data.comment.repository.CommentsRepository
import au.com.obvelix.pubapps.article.data.rule.repository.RuleRepository
import au.com.obvelix.pubapps.core.network.util.UrlSource

/**
 * The article library's instance, made by Article.factory.create: the app context, the URL source
 * and the optional custom repositories it was created with.
 */
internal class ArticleImpl(
    val context: Context,
    val urlSource: UrlSource,
    val assetRepository: AssetRepository?,
    val ruleRepository: RuleRepository?,
    val commentsRepository: CommentsRepository?,
) : Article
