package unnamed

import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import uicomponents.article.repository.ArticleNotFoundException
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.remote.Api
import uicomponents.core.repository.local.ArticleDao
import uicomponents.core.repository.local.ArticleStatusDao
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus

/**
 * An article by its id: the copy kept in the database, or the content service's assetByPublicId.
 */
class ArticleDataProvider(
    private val api: Api,
    private val articleDao: ArticleDao,
    private val articleStatusDao: ArticleStatusDao,
    private val queryBuilder: QueryBuilder,
    private val gson: Gson,
    private val environment: Environment
) : BaseDataProvider() {

    /**
     * Fails with NoSuchElementException when the article is not in the database.
     */
    override fun getCache(input: String?): Observable<Article> =
        Observable.fromCallable { articleDao.getArticle(input!!) ?: throw NoSuchElementException(input) }
            .subscribeOn(Schedulers.io())

    /**
     * A stored article also gets its status row, so it counts as visited.
     */
    override fun setCache(input: String?, data: Article) {
        articleDao.insertArticle(data)
        articleStatusDao.insertArticleStatus(ArticleStatus(data.id))
    }

    override fun getRemote(input: String?): Single<Article> =
        api.getArticleAsset(environment.getGraphQLEndpoint(), queryBuilder.assetByPublicIdQuery(input!!))
            .subscribeOn(Schedulers.io())
            .map { response ->
                val payload = response.data!!.getAsJsonObject("assetByPublicId")
                val asset = payload.get("asset")
                // The service answers a missing asset with an error and no asset.
                if (asset == null || asset.isJsonNull) throw ArticleNotFoundException(input)
                gson.fromJson(asset, Article::class.java)
            }
}
