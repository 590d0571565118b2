package com.sollario.reader_sdk.component.listener;

/**
 * Told when the overlays of a rendered page have finished loading.
 */
public interface RenderingFinishedListener {

    void renderingFinished();
}
