package au.com.obvelix.pubapps.article

import android.content.Context
import au.com.obvelix.pubapps.article.data.asset.repository.AssetRepository
import au.com.obvelix.pubapps.article.data.comment.repository.CommentsRepository
import au.com.obvelix.pubapps.article.data.rule.repository.RuleRepository
import au.com.obvelix.pubapps.core.network.util.UrlSource
import unnamed.ArticleImpl
import unnamed.TestAppContextHolder

/**
 * Article instances are obtained through the factory, for example
 * Article.factory.create(urlSource).
 */
public interface Article {

    public companion object {

        public val factory: ArticleFactory = ArticleFactory
    }

    public object ArticleFactory {

        /**
         * Create an instance of the [Article], in most case, use [repositories] as [null]
         *
         * @param urlSource : A [UrlSource] of the article
         * @param assetRepository : This is optional, [AssetRepository] instance to handle optional custom asset
         * relation
         * @param ruleRepository : This is optional, [RuleRepository] instance to handle optional custom rule relation
         * @param commentsRepository : This is optional, [CommentsRepository] instance to handle optional custom comments
         * relation
         * @return an instance of [Article]
         *
         * @throws [IllegalArgumentException] this method throws in any of the following cases:
         * - [Context] is not initialised while creating an instance.
         *
         */
        public fun create(
            urlSource: UrlSource,
            assetRepository: AssetRepository? = null,
            ruleRepository: RuleRepository? = null,
            commentsRepository: CommentsRepository? = null,
        ): Article {
            // requireNotNull throws IllegalArgumentException when TestAppContextHolder.appContext
            // is null, so the holder must be set before any article is created. The repositories
            // are passed through unchanged and may each be null.
            return ArticleImpl(
                requireNotNull(TestAppContextHolder.getAppContext()),
                urlSource,
                assetRepository,
                ruleRepository,
                commentsRepository,
            )
        }
    }
}
