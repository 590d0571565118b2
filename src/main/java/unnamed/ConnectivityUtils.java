/*
 * Kotlin-style extension helpers over Android's ConnectivityManager and NetworkCapabilities: each
 * rejects a null receiver with Intrinsics.checkNotNullParameter, then forwards to the matching
 * framework call.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectivityUtils {
   /**
    * Returns the framework's capabilities, or null when the framework has none for that network;
    * the network argument itself is not checked and may be null.
    */
   @Nullable
   public static final NetworkCapabilities getCapabilities(@NotNull ConnectivityManager connectivityManager, @Nullable Network network) {
      Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
      return connectivityManager.getNetworkCapabilities(network);
   }

   public static final boolean hasCapability(@NotNull NetworkCapabilities capabilities, int capability) {
      Intrinsics.checkNotNullParameter(capabilities, "<this>");
      return capabilities.hasCapability(capability);
   }

   /**
    * Both arguments are checked, so a null callback fails here under the name networkCallback
    * before the framework is called.
    */
   public static final void unregisterCallback(@NotNull ConnectivityManager connectivityManager, @NotNull ConnectivityManager.NetworkCallback networkCallback) {
      Intrinsics.checkNotNullParameter(connectivityManager, "<this>");
      Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
      connectivityManager.unregisterNetworkCallback(networkCallback);
   }
}
