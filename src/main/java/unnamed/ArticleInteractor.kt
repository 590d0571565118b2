/*
 * Builds article web addresses and decides whether an article opens natively or on the web.
 * getArticleUrl uses the public brand address plus tracking code when sharing, and otherwise the
 * configured web endpoint, optionally with a post parameter. fetchArticleType loads the article
 * from cache or remote and waits for the first success or error. It then answers from the
 * article's asset type, falling back to getArticleUrl for types the app does not render.
 */
package unnamed

import androidx.work.WorkManager
import io.reactivex.Single
import uicomponents.article.interactor.BaseArticleInteractor
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.article.Article
import uicomponents.model.extensions.appendParameter

class ArticleInteractor(
    private val articleRepository: ArticleRepository,
    private val environment: Environment,
    private val componentProvider: ComponentProviders.Factory,
    private val settingsStore: WorkManager
) : BaseArticleInteractor {

    override fun getArticleUrl(article: Article, postId: String?, isShare: Boolean): String {
        // A missing canonical url or path gives an empty path, so the address is just the base.
        val path = article.urls?.canonical?.path ?: ""
        // A shared address is the public one; the app itself opens the configured web endpoint.
        if (isShare) return UiComponents.uicConfig.brandBaseUrl + path + "?" + UiComponents.uicConfig.trackingCode
        val url = environment.getWebEndpoint() + path
        // A null or blank postId leaves the url unchanged; otherwise postId is appended under the
        // key "post".
        return if (postId.isNullOrBlank()) url else url.appendParameter("post", postId)
    }

    /**
     * (true, "") when the article opens natively, else (false, its web address).
     */
    fun fetchArticleType(articleId: String, postId: String?): Single<Pair<Boolean, String>> =
        articleRepository.fetchArticle(articleId, BaseDataProvider.DataProviderType.CACHE_OR_REMOTE)
            .filter { it is DataResult.Success || it is DataResult.Error }
            .firstOrError()
            .map { result ->
                if (result is DataResult.Error) throw result.throwable
                // The cast holds because only success or error results pass the filter, and errors
                // were thrown just above.
                val article = (result as DataResult.Success<Article>).data
                // Only "article" and "featureArticle" are rendered natively, for example.
                if (supportedArticleTypes().contains(article.assetType)) {
                    Pair(true, "")
                } else {
                    Pair(false, getArticleUrl(article, postId))
                }
            }
}
