/*
 * Forwards only ON_STOP from a lifecycle owner to the wrapped CluesDialogFragment's parentOnStop.
 * Every other event, and any onAny call, returns without effect; the owner argument is unused.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.MethodCallsLogger;

public class CluesDialogFragment_LifecycleAdapter implements GeneratedAdapter {

    public final CluesDialogFragment mReceiver;

    public CluesDialogFragment_LifecycleAdapter(CluesDialogFragment receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny return before the event is even checked.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is given, parentOnStop runs only if logger.approveCall returns true for that
            // name.
            if (!hasLogger || logger.approveCall("parentOnStop", 1)) {
                mReceiver.parentOnStop();
            }
        }
    }
}
