/*
 * Returns the capability array of a NetworkRequest from getCapabilities.
 */
package unnamed;

import android.net.NetworkRequest;

public abstract class NetworkRequestUtils {
    public static int[] capabilitiesOf(NetworkRequest req) {
        return req.getCapabilities();
    }
}
