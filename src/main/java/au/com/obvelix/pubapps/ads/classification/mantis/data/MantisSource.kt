package au.com.obvelix.pubapps.ads.classification.mantis.data

import au.com.obvelix.pubapps.core.utils.data.DataSource
import unnamed.ArticleClassification

interface MantisSource : DataSource {

    /**
     * Returns a State wrapper, unlike MantisApi, whose calls return a nullable classification.
     */
    suspend fun getArticleClassification(url: String, cacheType: String, filter: String?): State<ArticleClassification>

}
