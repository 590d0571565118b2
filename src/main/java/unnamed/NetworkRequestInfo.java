/*
 * Stateless singleton, reached through INSTANCE, that reads the capability and transport-type
 * arrays of an Android NetworkRequest. Each getter rejects a null request, delegates to a helper,
 * and then rejects a null array with Kotlin's null checks, so a caller gets either a non-null
 * array or an exception.
 */
package unnamed;

import android.net.NetworkRequest;
import kotlin.jvm.internal.Intrinsics;

final class NetworkRequestInfo {
    public static final NetworkRequestInfo INSTANCE = new NetworkRequestInfo();

    private NetworkRequestInfo() {
    }

    public final int[] getCapabilities(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "request");
        int[] capabilities = NetworkRequestUtils.capabilitiesOf(networkRequest);
        Intrinsics.checkNotNullExpressionValue(capabilities, "request.capabilities");
        return capabilities;
    }

    public final int[] getTransportTypes(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "request");
        int[] transportTypes = NetworkRequestKt.getTransportTypes(networkRequest);
        Intrinsics.checkNotNullExpressionValue(transportTypes, "request.transportTypes");
        return transportTypes;
    }
}
