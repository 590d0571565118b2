package unnamed;

import au.com.obvelix.pubapps.audio.delegate.EndpointUrls;

import dagger.internal.Factory;

import uicomponents.core.network.Environment;

/**
 * The audio module's endpoints: programs and episodes come from the GraphQL service.
 */
public abstract class EndpointUrlsFactory implements Factory<EndpointUrls> {
    public static EndpointUrls create(Environment environment) {
        return () -> environment.getGraphQLEndpoint(null);
    }
}
