/*
 * Answers whether the active network reports internet capability, asking the system connectivity
 * service on every call.
 */
package uicomponents.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Tells whether the device has a usable network connection right now.
 */
public class NetworkMonitor implements au.com.obvelix.pubapps.core.network.util.NetworkMonitor {
    private final Context context;

    public NetworkMonitor(Context context) {
        // Keeps the application context when there is one, so the monitor does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // No active network gives null capabilities and so false; only the capability is checked,
        // not whether the connection was validated.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
