package au.com.obvelix.pubapps.ads.classification.mantis.data

import au.com.obvelix.pubapps.core.utils.data.DataSource
import unnamed.AuthResult
import unnamed.MantisResponse

interface MantisSource : DataSource {

    /**
     * Returns a result wrapper, unlike MantisApi, whose calls return a nullable classification.
     */
    suspend fun getArticleClassification(url: String, cacheType: String, filter: String?): AuthResult<MantisResponse>

}
