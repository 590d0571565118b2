/*
 * Translates a NetworkType into an Android NetworkRequest. It returns null when no network is
 * required; otherwise it asks for validated internet, with an extra constraint for some types.
 */
package unnamed;

import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

public abstract class NetworkRequestConverter {
  public static final NetworkRequest toNetworkRequest(NetworkType networkType) {
    if (networkType == NetworkType.NOT_REQUIRED) {
      return null;
    } else {
      // Removing NOT_VPN and NOT_RESTRICTED, which the builder includes by default, lets VPN and
      // restricted networks satisfy the request.
      NetworkRequest.Builder builder = (new NetworkRequest.Builder()).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN).removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
      // Below API 30, TEMPORARILY_UNMETERED falls through to the switch, which has no case for it,
      // so it gets only the base request, as do types not listed there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && networkType == NetworkType.TEMPORARILY_UNMETERED) {
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED);
      } else {
        switch (networkType) {
          case METERED:
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            break;
          case UNMETERED:
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            break;
          case NOT_ROAMING:
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        }
      }

      return builder.build();
    }
  }
}
