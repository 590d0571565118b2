package unnamed;

import uicomponents.core.network.Environment;
import uicomponents.core.repository.NuidRepository;
import uicomponents.core.repository.NuidRepositoryImpl;
import uicomponents.core.repository.remote.Api;

public final class NuidRepositoryFactory {
    public static final NuidRepositoryFactory INSTANCE = new NuidRepositoryFactory();

    public final NuidRepository createNuidRepository(Api api, Environment environment) {
        NullChecks.checkNotNullParameter(api, "api");
        NullChecks.checkNotNullParameter(environment, "environment");
        // The 4 is a default-argument mask: the third parameter, passed as null, takes its
        // default.
        return new NuidRepositoryImpl(api, environment, null, 4, null);
    }
}
