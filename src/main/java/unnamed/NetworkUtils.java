/*
 * Reads the active network's capabilities through ConnectivityManager and answers from them:
 * whether it has internet, Wi-Fi or cellular, or the name of its transport. Every public check
 * goes through getActiveCapabilities, so a null context, a missing service or no active network
 * gives false or "offline".
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network state checks for the reader SDK. A null context, or no active network, counts as
 * offline.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True only when the active network declares the internet capability; a network that is
     * connected but lacks that capability gives false.
     */
    public static boolean isConnected(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * The transport of the active network: "wifi", "cellular", "ethernet", "vpn", "bluetooth",
     * "other", or "offline" with no active network.
     */
    public static String getConnectionType(Context context) {
        // Transports are tested in this order and the first match wins, so a network that carries
        // both Wi-Fi and VPN transports is reported as "wifi".
        NetworkCapabilities capabilities = getActiveCapabilities(context);
        if (capabilities == null) {
            return "offline";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "vpn";
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "bluetooth";
        }
        return "other";
    }

    /**
     * Returns null at each missing step: no context, no connectivity service, or no active
     * network. getNetworkCapabilities also returns null for a network the system no longer knows.
     */
    private static NetworkCapabilities getActiveCapabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }
}
