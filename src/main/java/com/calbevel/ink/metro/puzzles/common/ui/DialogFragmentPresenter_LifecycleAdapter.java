/*
 * Routes lifecycle events from an owner to the wrapped DialogFragmentPresenter: ON_RESUME calls
 * its onResume and ON_PAUSE calls its onPause. Every other event, and any call flagged onAny,
 * returns without effect.
 */
package com.calbevel.ink.metro.puzzles.common.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.MethodCallsLogger;

public class DialogFragmentPresenter_LifecycleAdapter implements GeneratedAdapter {

    /**
     * The presenter whose callbacks are invoked. It is set once in the constructor; the owner
     * argument of callMethods is never read.
     */
    public final DialogFragmentPresenter mReceiver;

    public DialogFragmentPresenter_LifecycleAdapter(DialogFragmentPresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // When a logger is given, the callback runs only if logger.approveCall returns true for its
            // method name.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
        }
    }
}
