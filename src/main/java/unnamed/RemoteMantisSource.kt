/*
 * Wraps the Mantis API call in an AuthResult. A response becomes a success, while a null response
 * or any thrown error becomes a failure, so no exception reaches the caller.
 */
package unnamed

import au.com.obvelix.pubapps.ads.classification.mantis.data.MantisSource
import au.com.obvelix.pubapps.ads.classification.mantis.data.remote.MantisApi

/**
 * Reads classifications from the Mantis API; no answer is a failure.
 */
internal class RemoteMantisSource(private val api: MantisApi) : MantisSource {

    override suspend fun getArticleClassification(url: String, cacheType: String, filter: String?): AuthResult<MantisResponse> =
        try {
            // The failure message names the URL that got no classification.
            api.getArticleClassification(url, cacheType, filter)?.let { successOf(it) }
                ?: failureOf(IllegalStateException("No classification for $url"))
        } catch (t: Throwable) {
            failureOf(t)
        }
}
