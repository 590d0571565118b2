/*
 * Returns a feature flag's variant name only when the flag is disabled; an enabled flag yields
 * null.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;

import kotlin.jvm.internal.Intrinsics;

public abstract class FeatureFlagUtils {
    public static final String getFlagValue(FeatureFlag featureFlag) {
        Intrinsics.checkNotNullParameter(featureFlag, "<this>");
        // Clearing the reference for an enabled flag sends it to the null return below.
        if (featureFlag.isEnabled()) {
            featureFlag = null;
        }
        if (featureFlag != null) {
            return featureFlag.variantName();
        }
        return null;
    }
}
