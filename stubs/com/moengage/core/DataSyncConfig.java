// Stand-in for the MoEngage SDK's data-sync config (the SDK is served by no registry).
package com.moengage.core;

/** The data-sync settings handed to the SDK builder. */
public final class DataSyncConfig {
    public final boolean periodicSyncEnabled;
    public final boolean backgroundSyncEnabled;

    public DataSyncConfig(boolean periodicSyncEnabled, boolean backgroundSyncEnabled) {
        this.periodicSyncEnabled = periodicSyncEnabled;
        this.backgroundSyncEnabled = backgroundSyncEnabled;
    }
}
