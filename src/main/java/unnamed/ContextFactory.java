package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextFactory implements Factory<Context> {
    /**
     * Static provider; the holder's context passes the non-null check of
     * provided values.
     */
    public static Context provideContext(ContextHolder module) {
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }
}
