package com.sollario.reader_sdk.component.listener;

import androidx.annotation.Nullable;

/**
 * Single-method callback delivering one result of type T.
 */
public interface Listeners$SimpleResult<T> {
    /**
     * The result may be null, so implementations must handle it.
     */
    public abstract void result(@Nullable T result);
}
