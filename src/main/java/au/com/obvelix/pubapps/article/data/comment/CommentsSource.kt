/*
 * Defines the comments data source contract and its two factories: the local one is built from a
 * Context, and the remote one is a CommentsRepository2 built from a URL source and the article
 * API.
 */
package au.com.obvelix.pubapps.article.data.comment

import android.content.Context
import au.com.obvelix.pubapps.article.data.comment.local.LocalCommentsSource
import au.com.obvelix.pubapps.article.internal.ArticleApi
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.utils.data.DataSource
import unnamed.CommentsRepository2

interface CommentsSource : DataSource {

    companion object {

        fun createLocalSource(context: Context): CommentsSource {
            return LocalCommentsSource(context)
        }
        fun createRemoteSource(urlSource: UrlSource, articleApi: ArticleApi): CommentsSource {
            return CommentsRepository2(urlSource, articleApi)
        }
    }
}
