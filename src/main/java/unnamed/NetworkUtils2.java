package unnamed;

import com.sollario.downloads.interfaces.Listeners;

import java.util.ArrayList;

/**
 * Connection state as the download library last saw it, and the listeners told when it changes.
 */
public class NetworkUtils2 {
    public static boolean isConnected = true;
    public static ArrayList<Listeners.NetworkListener> listeners = new ArrayList<>();

    public static synchronized void ensureInitialized() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
    }

    public static synchronized void setConnected(boolean connected) {
        ensureInitialized();
        boolean changed = isConnected != connected;
        isConnected = connected;
        if (changed) {
            for (Listeners.NetworkListener listener : new ArrayList<>(listeners)) {
                listener.onNetworkChanged(connected);
            }
        }
    }

    /** A response came in, so the network is reachable. */
    public static void onResponseReceived() {
        setConnected(true);
    }
}
