package com.sollario.reader_sdk.component.reader.overlays.overlayloader;

/**
 * Interface for the OverlayLoader
 */
public interface IOverlayLoader {
    /**
     * Release whatever the loader holds when its host is torn down.
     */
    void onDestroy();
}
