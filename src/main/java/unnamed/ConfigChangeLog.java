/*
 * Supplies the log text written when a storage configuration change check starts, prefixed with
 * the feature name.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConfigChangeLog implements Function0 {

    public final String featureName;

    public ConfigChangeLog(String featureName) {
        this.featureName = featureName;
    }

    @Override
    public final String invoke() {
        return this.featureName + " handleStorageConfigurationChange(): ";
    }
}
