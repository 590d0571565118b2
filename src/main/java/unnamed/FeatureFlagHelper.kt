package unnamed

import com.calbevel.ink.metro.module.article.gifting.ArticleGiftingRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uicomponents.common.utils.FeatureFlagManager

/**
 * Reads the article gifting config from its feature flag (JSON).
 */
class FeatureFlagHelper(
    private val featureFlagManager: FeatureFlagManager,
    private val gson: Gson
) {
    private val config = MutableStateFlow<ArticleGiftingRemoteConfig?>(null)

    fun observeConfig(): StateFlow<ArticleGiftingRemoteConfig?> = config.asStateFlow()

    /**
     * A blank or malformed flag value leaves no config, so gifting stays off.
     */
    fun refreshConfig() {
        config.value = try {
            gson.fromJson(featureFlagManager.getFeatureValue(GIFTING_CONFIG_KEY), ArticleGiftingRemoteConfig::class.java)
        } catch (e: Exception) {
            Logger.e(e, "Invalid article gifting config")
            null
        }
    }

    fun isEnabled(): Boolean = config.value?.isEnabled == true

    /**
     * The subscribed tier gets the premium quota, the other the starter one.
     */
    fun maxQuota(isSubscribed: Boolean): Int {
        val quotas = config.value?.maxQuotas ?: return 0
        return if (isSubscribed) quotas.premium else quotas.starter
    }

    private companion object {
        const val GIFTING_CONFIG_KEY = "perm_article_gifting_config"
    }
}
