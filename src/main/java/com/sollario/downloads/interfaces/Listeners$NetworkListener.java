package com.sollario.downloads.interfaces;

/**
 * Receives the new connectivity state as a single flag.
 */
public interface Listeners$NetworkListener {
    public void onNetworkChanged(boolean isOnline);
}
