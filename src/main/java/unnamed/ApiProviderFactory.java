/*
 * Static provider that gets the Api from ApiModule using a Retrofit builder, passing the result
 * through ProvidesChecks.requireProvided before returning it.
 */
package unnamed;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import uicomponents.core.repository.remote.Api;

public abstract class ApiProviderFactory implements Factory<Api> {
    public static Api provideApi(Retrofit.Builder builder) {
        return (Api) ProvidesChecks.requireProvided(ApiModule.INSTANCE.provideApi(builder));
    }
}
