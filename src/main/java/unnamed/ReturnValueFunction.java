/*
 * No-argument function that returns FirebaseRemoteConfigManager.provideValue for the captured
 * manager and calls it on every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ReturnValueFunction implements Function0 {
    public final FirebaseRemoteConfigManager manager;

    public ReturnValueFunction(FirebaseRemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        return FirebaseRemoteConfigManager.provideValue(this.manager);
    }
}
