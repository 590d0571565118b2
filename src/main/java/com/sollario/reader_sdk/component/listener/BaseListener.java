package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Base of the content callbacks: failed() is called with the error when a request fails.
 */
public interface BaseListener {

    void failed(ContentException exception);
}
