/*
 * Declares a comments source that holds the article API and a fixed endpoint name, and forwards
 * UrlSource members to the given urlSource by delegation.
 */
package unnamed

import au.com.obvelix.pubapps.article.data.comment.CommentsSource
import au.com.obvelix.pubapps.article.internal.ArticleApi
import au.com.obvelix.pubapps.core.network.util.UrlSource

class CommentsRepository2(
    urlSource: UrlSource,
    private val api: ArticleApi
) : CommentsSource, UrlSource by urlSource {

    private val endpointName = "comments"

    private companion object
}
