/*
 * Gives Dagger a static way to obtain a Network: NetworkModule builds it from the context and the
 * s2b.c result is cast to Network.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.network.Network;

import dagger.internal.Factory;

public abstract class NetworkProvider implements Factory<Network> {
    public static Network provideNetwork(Context context) {
        return (Network) s2b.c(NetworkModule.INSTANCE.getNetwork(context));
    }
}
