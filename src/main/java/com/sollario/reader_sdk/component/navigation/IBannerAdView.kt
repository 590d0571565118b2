package com.sollario.reader_sdk.component.navigation

import android.view.View

/**
 * Contract for rendering and animating a banner ad area. Implementations control
 * the view hierarchy and animate the ad region between hidden and visible states.
 */
interface IBannerAdView {

    /** Show the ad area, optionally without animation. */
    fun show(immediate: Boolean)

    /**
     * Hide the ad area.
     * @param immediate Hide without animating.
     * @param preserveLayout Make the ad area invisible while keeping its space in the layout.
     */
    fun hide(immediate: Boolean, preserveLayout: Boolean)

    /**
     * Current live height of the ad area in pixels, or `0` if hidden or unavailable.
     */
    val currentHeight: Int
        get() = 0

    /**
     * Compute the desired height for the ad container based on the current layout
     * and the latest ad size, if available.
     */
    val adHeight: Int
        get() = 0

    /**
     * Set a fixed height on the ad container.
     */
    fun setHeight(height: Int) {
        // No-op by default. Implementations that own a layout can resize it here.
    }

    /**
     * Attaches a host-provided ad view (for example an AdMob AdView) so the implementation
     * can manage its lifecycle and cleanup.
     */
    fun attachAdView(adView: View) {
        // No-op by default.
    }

    /**
     * Release any cached ad view instances and cleanup animation listeners.
     */
    fun release() {
        // No-op by default.
    }
}
