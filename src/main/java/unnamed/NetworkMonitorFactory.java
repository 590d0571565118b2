/*
 * Provides a NetworkMonitor built from the given context; checkNotNullFromProvides throws if the
 * result is null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.network.NetworkMonitor;

/**
 * Tells whether the device is online.
 */
public abstract class NetworkMonitorFactory implements Factory<NetworkMonitor> {
    public static NetworkMonitor create(Context context) {
        return Preconditions.checkNotNullFromProvides(new NetworkMonitor(context));
    }
}
