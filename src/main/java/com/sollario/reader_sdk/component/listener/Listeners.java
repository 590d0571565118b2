package com.sollario.reader_sdk.component.listener;

import androidx.annotation.Nullable;

/**
 * The reader SDK's general callback interfaces.
 */
public interface Listeners {

    /**
     * Single-method callback delivering one result of type T.
     */
    interface SimpleResult<T> {
        /**
         * The result may be null, so implementations must handle it.
         */
        public abstract void result(@Nullable T result);
    }
}
