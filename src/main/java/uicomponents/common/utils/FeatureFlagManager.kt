/*
 * Declares key-based feature flag lookups and a suspend check defaulting to false.
 */
package uicomponents.common.utils

interface FeatureFlagManager {

    fun isFeatureEnabled(featureFlagKey: String): Boolean

    fun getFeatureValue(featureFlagKey: String): String

    suspend fun isFeatureEnabledSuspend(): Boolean = false

}
