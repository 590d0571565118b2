package unnamed

import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging
import uicomponents.common.utils.FeatureFlagManager

/**
 * Sets the in-app messaging context for the screen event, so campaigns targeting it can show.
 */
fun InAppMessaging.triggerInAppEvent(event: String, featureFlagManager: FeatureFlagManager) {
    setContexts(event)
}
