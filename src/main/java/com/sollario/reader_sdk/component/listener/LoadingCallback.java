package com.sollario.reader_sdk.component.listener;

/**
 * Told when a view (nav bar, web page) has finished loading, or failed() when it could not.
 */
public interface LoadingCallback extends BaseListener {

    void loaded(boolean success);
}
