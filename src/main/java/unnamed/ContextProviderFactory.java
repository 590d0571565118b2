/*
 * Dagger provider method that returns the holder's context after passing it through
 * Preconditions.checkProvidesNonNull.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;

public abstract class ContextProviderFactory implements Factory {
    public static Context provideContext(ContextHolder contextHolder) {
        return (Context) Preconditions.checkProvidesNonNull(contextHolder.getContext());
    }
}
