/*
 * A singleton factory that builds a NuidRepositoryImpl from an API and an environment; a null for
 * either throws before anything is built. Each call makes a new repository, so callers that need
 * one shared instance must keep it themselves.
 */
package unnamed;

import uicomponents.core.network.Environment;
import uicomponents.core.repository.NuidRepository;
import uicomponents.core.repository.NuidRepositoryImpl;
import uicomponents.core.repository.remote.Api;

import kotlin.jvm.internal.Intrinsics;

public final class NuidRepositoryFactory {
    /**
     * The one shared instance; the class has no fields, so no state passes between calls.
     */
    public static final NuidRepositoryFactory INSTANCE = new NuidRepositoryFactory();

    public final NuidRepository createNuidRepository(Api api, Environment environment) {
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(environment, "environment");
        // The third parameter takes its default, the IO dispatcher.
        return new NuidRepositoryImpl(api, environment, kotlinx.coroutines.Dispatchers.getIO());
    }
}
