/*
 * Kotlin zero-argument function that returns AndroidNetwork's connectivity manager on every call.
 */
package unnamed;

import au.com.obvelix.pubapps.core.network.AndroidNetwork;

import kotlin.jvm.functions.Function0;

public final class NetworkConfigSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return AndroidNetwork.getConnectivityManager();
    }
}
