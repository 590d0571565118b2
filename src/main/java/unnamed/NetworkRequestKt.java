/*
 * Static helper returning the transport types a NetworkRequest asks for.
 */
package unnamed;

import android.net.NetworkRequest;

public abstract class NetworkRequestKt {
    public static int[] getTransportTypes(NetworkRequest networkRequest) {
        return networkRequest.getTransportTypes();
    }
}
