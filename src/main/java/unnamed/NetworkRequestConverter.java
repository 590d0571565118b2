package unnamed;

import android.net.NetworkRequest;
import android.os.Build;

public abstract class NetworkRequestConverter {
  public static final NetworkRequest toNetworkRequest(NetworkType networkType) {
    // NOT_REQUIRED yields null, so callers must handle a missing request.
    if (networkType == NetworkType.NOT_REQUIRED) {
      return null;
    } else {
      NetworkRequest.Builder builder = (new NetworkRequest.Builder()).addCapability(12).addCapability(16).removeCapability(15).removeCapability(13);
      // Below API 30, TEMPORARILY_UNMETERED matches no case and gets only the base capabilities.
      // So does any type not listed in the switch.
      if (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED) {
        builder.addCapability(25);
      } else {
        switch (networkType) {
          case METERED:
            builder.addTransportType(0);
            break;
          case UNMETERED:
            builder.addCapability(11);
            break;
          case NOT_ROAMING:
            builder.addCapability(18);
        }
      }

      return builder.build();
    }
  }
}
