package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConnectivityUtils {
   @Nullable
   public static final NetworkCapabilities getCapabilities(@NotNull ConnectivityManager $this$capabilities, @Nullable Network network) {
      Intrinsics.checkNotNullParameter($this$capabilities, "<this>");
      return $this$capabilities.getNetworkCapabilities(network);
   }

   /**
    * Thin wrapper: capability is an int constant passed straight to
    * NetworkCapabilities.hasCapability.
    */
   public static final boolean hasCapability(@NotNull NetworkCapabilities $this$hasCapability, int capability) {
      Intrinsics.checkNotNullParameter($this$hasCapability, "<this>");
      return $this$hasCapability.hasCapability(capability);
   }

   public static final void unregisterCallback(@NotNull ConnectivityManager $this$unregisterCallback, @NotNull ConnectivityManager.NetworkCallback networkCallback) {
      Intrinsics.checkNotNullParameter($this$unregisterCallback, "<this>");
      Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
      $this$unregisterCallback.unregisterNetworkCallback(networkCallback);
   }
}
