package com.sollario.reader_sdk.component.listener;

/**
 * Told when the reader has loaded its content, or failed() when it could not.
 */
public interface ReaderLoadListener extends BaseListener {

    void loaded();
}
