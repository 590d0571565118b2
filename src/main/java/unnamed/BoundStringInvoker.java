/*
 * Binds a string key into a one-argument function: invoke casts its argument to CampaignScope and
 * returns declareSingletonModule(key, scope).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BoundStringInvoker implements Function1 {
    public final String key;

    public BoundStringInvoker(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        return ContextUtilsKt.declareSingletonModule(this.key, (CampaignScope) obj);
    }
}
