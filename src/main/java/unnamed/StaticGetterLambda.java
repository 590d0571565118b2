/*
 * Zero-argument callback whose invoke returns CustomNativeAdProvider.getAppContext(), read at call
 * time.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StaticGetterLambda implements Function0 {
    public StaticGetterLambda() {
    }

    @Override
    public final Object invoke() {
        return CustomNativeAdProvider.getAppContext();
    }
}
