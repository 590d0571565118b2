/*
 * Holds change callbacks and, on notifyChanged, calls each one in the order added, duplicates
 * included; adding, clearing and notifying all synchronize on the instance.
 */
package com.soldebex.pdf.widget.base;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseObservable {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public interface OnPropertyChangedCallback {
        public void onChanged();
    }

    public BaseObservable() {
        callbacks = new ArrayList<>();
    }

    public List<OnPropertyChangedCallback> callbacks;

    public synchronized void addCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }
    public synchronized void removeAllCallbacks() {
        callbacks.clear();
    }

    public synchronized void notifyChanged() {
        // A callback that adds or clears callbacks here makes the list iterator throw
        // ConcurrentModificationException.
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onChanged();
        }
    }
}
