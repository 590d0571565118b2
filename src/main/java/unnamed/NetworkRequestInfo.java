package unnamed;

import android.net.NetworkRequest;

/**
 * Stateless singleton. The private constructor keeps INSTANCE as the only instance.
 */
final class NetworkRequestInfo {
    public static final NetworkRequestInfo INSTANCE = new NetworkRequestInfo();

    private NetworkRequestInfo() {
    }

    /**
     * Thin wrappers that return the request's capability and transport arrays.
     */
    public final int[] getCapabilities(NetworkRequest networkRequest) {
        Intrinsics.h(networkRequest, "request");
        int[] capabilities = NetworkRequestUtils.capabilitiesOf(networkRequest);
        Intrinsics.g(capabilities, "request.capabilities");
        return capabilities;
    }

    public final int[] getTransportTypes(NetworkRequest networkRequest) {
        Intrinsics.h(networkRequest, "request");
        int[] transportTypes = NetworkRequestKt.getTransportTypes(networkRequest);
        Intrinsics.g(transportTypes, "request.transportTypes");
        return transportTypes;
    }
}
