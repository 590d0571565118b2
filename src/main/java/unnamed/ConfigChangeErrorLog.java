/*
 * Supplies the error log text for a failed storage configuration change, prefixed with the feature
 * name.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConfigChangeErrorLog implements Function0 {

    public final String featureName;

    public ConfigChangeErrorLog(String featureName) {
        this.featureName = featureName;
    }

    @Override
    public final String invoke() {
        return this.featureName + " handleStorageConfigurationChange() : ";
    }
}
