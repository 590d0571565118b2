/*
 * No-argument Kotlin function whose every invoke returns DefaultsKt.createDefault().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderFunction implements Function0 {

    @Override
    public final Object invoke() {
        return DefaultsKt.createDefault();
    }
}
