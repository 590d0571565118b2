package au.com.obvelix.pubapps.ads.classification

import android.content.Context
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.ClassificationImpl

/**
 * Looks up article ad classification.
 */
interface Classification {
    /**
     * Classify one article.
     */
    fun getArticleClassification(url: String, filter: String? = null): Flow<AuthResult<Map<String, String>>>

    /**
     * Callers get instances through create, so the implementation type stays hidden. apiKey is
     * optional and defaults to null.
     */
    companion object {
        /**
         * Creates the default implementation.
         */
        fun create(context: Context, apiKey: String? = null): Classification =
            ClassificationImpl(context, apiKey)
    }
}
