/*
 * Dispatches lifecycle events to the wrapped ControlsViewModel: ON_CREATE goes to onCreate,
 * ON_START to onStart and ON_STOP to onStop. Other events, such as resume or pause, and calls
 * flagged onAny do nothing, and the owner argument is never read.
 */
package com.calbevel.ink.metro.puzzles.crosswords.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.MethodCallsLogger;

public class ControlsViewModel_LifecycleAdapter implements GeneratedAdapter {

    public final ControlsViewModel mReceiver;

    public ControlsViewModel_LifecycleAdapter(ControlsViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // The early returns make the branches exclusive, so one event triggers at most one
        // callback.
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is given, each callback runs only if logger.approveCall returns true for its
            // method name.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                mReceiver.onCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mReceiver.onStop();
            }
        }
    }
}
