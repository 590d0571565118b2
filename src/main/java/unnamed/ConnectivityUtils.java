package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ConnectivityUtils {
   @Nullable
   public static final NetworkCapabilities getCapabilities(@NotNull ConnectivityManager $this$capabilities, @Nullable Network network) {
      Intrinsics.h($this$capabilities, "<this>");
      return $this$capabilities.getNetworkCapabilities(network);
   }

   /**
    * Thin wrapper: capability is an int constant passed straight to
    * NetworkCapabilities.hasCapability.
    */
   public static final boolean hasCapability(@NotNull NetworkCapabilities $this$hasCapability, int capability) {
      Intrinsics.h($this$hasCapability, "<this>");
      return $this$hasCapability.hasCapability(capability);
   }

   public static final void unregisterCallback(@NotNull ConnectivityManager $this$unregisterCallback, @NotNull ConnectivityManager.NetworkCallback networkCallback) {
      Intrinsics.h($this$unregisterCallback, "<this>");
      Intrinsics.h(networkCallback, "networkCallback");
      $this$unregisterCallback.unregisterNetworkCallback(networkCallback);
   }
}
