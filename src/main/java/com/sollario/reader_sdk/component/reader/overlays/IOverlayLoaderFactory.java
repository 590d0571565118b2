/*
 * Declares one factory method that supplies an IOverlayLoader to its callers.
 */
package com.sollario.reader_sdk.component.reader.overlays;

import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;

public interface IOverlayLoaderFactory {
    IOverlayLoader createOverlayLoader();
}
