/*
 * A no-argument function that returns a new result of AudioThemeKt.createDefault() on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction2 implements Function0 {

    @Override
    public final Object invoke() {
        return AudioThemeKt.createDefault();
    }
}
