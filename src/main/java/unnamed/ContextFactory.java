package unnamed;

import android.content.Context;

import dagger.internal.Factory;

public abstract class ContextFactory implements Factory<Context> {
    /**
     * Static provider; the holder's context passes through ProvisionChecks.checkNotNull before the
     * cast.
     */
    public static Context provideContext(ContextHolder module) {
        return (Context) ProvisionChecks.checkNotNull(module.getContext());
    }
}
