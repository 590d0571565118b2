package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import uicomponents.core.repository.remote.Api;

/**
 * The content API, built on the shared Retrofit builder.
 */
public abstract class ApiFactory implements Factory<Api> {
    public static Api create(Retrofit.Builder retrofitBuilder) {
        return Preconditions.checkNotNullFromProvides(retrofitBuilder.build().create(Api.class));
    }
}
