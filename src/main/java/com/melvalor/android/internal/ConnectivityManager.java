/*
 * Tracks whether the device has a connected active network by listening for connectivity-change
 * broadcasts while monitoring is on. startMonitoring registers a receiver and reads the current
 * state; each matching broadcast rereads the state through the platform connectivity service.
 * stopMonitoring unregisters the receiver and forces the state to disconnected. When the state
 * flips, the weakly held callback is told first and the weakly held post-callback hook runs after
 * it.
 */
package com.melvalor.android.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

class ConnectivityManager {
    /**
     * Holds the manager only weakly, so the registration does not keep it reachable; once the
     * manager is gone, the next broadcast unregisters this receiver.
     */
    public static class Receiver extends BroadcastReceiver {
        private final WeakReference<ConnectivityManager> weakReference;

        public Receiver(@NonNull WeakReference<ConnectivityManager> weakReference) {
            this.weakReference = weakReference;
        }

        @MainThread
        @Override
        public void onReceive(Context context, Intent intent) {
            SafetyUtil.assertOnMain();

            ConnectivityManager wrapper = this.weakReference.get();
            if (wrapper == null) {
                Logger.log(2000, TAG, null, "Unexpected onReceive, will unregisterReceiver");
                context.unregisterReceiver(this);
                return;
            }

            // Broadcasts with any other action are ignored.
            if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                return;
            }

            wrapper.updateState(wrapper.androidConnMgr);
        }
    }

    public interface ConnectivityCallback {
        void onConnectivityChange(boolean connected);
    }

    private static final String TAG = "ConnectivityManager";

    private Context appContext;
    private android.net.ConnectivityManager androidConnMgr;
    private volatile WeakReference<Runnable> postCallbackHook;
    private BroadcastReceiver receiver;
    /**
     * Volatile so that reads through isConnected see writes made by updateState on the main
     * thread.
     */
    private volatile boolean connected;
    volatile WeakReference<ConnectivityCallback> weakCallback;

    public ConnectivityManager() {
        reset();
    }

    @MainThread
    private void updateState(@Nullable android.net.ConnectivityManager androidConnMgr) {
        SafetyUtil.assertOnMain();

        boolean oldConnected = this.connected;

        if (!isMonitoring() || androidConnMgr == null) {
            this.connected = false;
        } else {
            NetworkInfo info = androidConnMgr.getActiveNetworkInfo();
            if (info == null) {
                this.connected = false;
            } else {
                this.connected = info.isConnected();
            }
        }

        if (this.connected == oldConnected) {
            return;
        }

        if (weakCallback != null) {
            ConnectivityCallback callback = weakCallback.get();
            if (callback != null) {
                callback.onConnectivityChange(this.connected);
            }
        }

        if (postCallbackHook != null) {
            Runnable hook = postCallbackHook.get();
            if (hook != null) {
                hook.run();
            }
        }
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isMonitoring() {
        return this.receiver != null;
    }

    public void reset() {
        // stopMonitoring runs before the callback is cleared, so if the state was connected, the
        // old callback still receives false. The context and service are then fetched again.
        stopMonitoring();
        this.weakCallback = null;
        this.appContext = DependencyManager.getAppContext();
        this.androidConnMgr = this.appContext != null ? (android.net.ConnectivityManager)this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
    }

    @MainThread
    public void startMonitoring() {
        SafetyUtil.assertOnMain();

        if (this.appContext == null || isMonitoring()) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is assigned before updateState, so isMonitoring is true and the live
        // network state is read.
        this.receiver = new Receiver(new WeakReference<>(this));
        this.appContext.registerReceiver(receiver, intentFilter);
        updateState(this.androidConnMgr);
    }

    public void stopMonitoring() {
        if (this.appContext == null || !isMonitoring()) {
            return;
        }

        this.appContext.unregisterReceiver(this.receiver);
        // Clearing the receiver first makes isMonitoring false, so updateState(null) records
        // disconnected.
        this.receiver = null;
        updateState(null);
    }
}
