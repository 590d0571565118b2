package unnamed;

import android.content.Context;

import dagger.internal.Factory;

import java.io.IOException;

import okhttp3.Interceptor;

import uicomponents.R;
import uicomponents.core.network.NetworkMonitor;

/**
 * Fails each call before it is sent while the device is offline.
 */
public abstract class ConnectivityInterceptorFactory implements Factory<Interceptor> {
    public static Interceptor create(Context context, NetworkMonitor networkMonitor) {
        return chain -> {
            // Offline, the call fails at once; the exception wrapper turns the IOException into the
            // app's network-unavailable error.
            if (!networkMonitor.isConnected()) {
                throw new IOException(context.getString(R.string.error_network_unavailable));
            }
            return chain.proceed(chain.request());
        };
    }
}
