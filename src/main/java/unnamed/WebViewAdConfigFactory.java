/*
 * Dagger provision of WebViewAdConfig: reads the flag's raw value from FeatureFlagManager and
 * parses it with fromJson, and a null parse result fails inside checkNotNullFromProvides.
 */
package unnamed;

import com.calbevel.ink.metro.module.ads.WebViewAdConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.utils.FeatureFlagManager;

/**
 * The web-view ad settings, parsed from their feature flag.
 */
public abstract class WebViewAdConfigFactory implements Factory<WebViewAdConfig> {
    public static WebViewAdConfig create(FeatureFlagManager featureFlagManager) {
        return Preconditions.checkNotNullFromProvides(WebViewAdConfig.Companion.fromJson(featureFlagManager.getFeatureValue(WebViewAdConfig.FLAG_KEY)));
    }
}
