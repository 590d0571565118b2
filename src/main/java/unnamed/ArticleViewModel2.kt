/*
 * View model that starts from a default RelatedUiState, with optional analytics and story
 * delegates and a required asset repository.
 */
package unnamed

import au.com.obvelix.pubapps.article.data.asset.repository.AssetRepository
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.article.delegate.StoryDelegate

class ArticleViewModel2(
    private val analytics: ArticleAnalytics?,
    private val storyDelegate: StoryDelegate?,
    private val repository: AssetRepository
) : BaseStateViewModel<RelatedUiState>(RelatedUiState()) {

    companion object

    /**
     * A set, so a repeated id is held only once.
     */
    private val visitedIds = mutableSetOf<Long>()

}
