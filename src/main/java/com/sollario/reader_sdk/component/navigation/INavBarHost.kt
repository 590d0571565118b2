package com.sollario.reader_sdk.component.navigation

/**
 * Exposes navigation bar visibility controls to the rest of the SDK.
 */
internal interface INavBarHost {

    /** Hides the nav bar. */
    fun hideNavBar()
    /** Shows the nav bar. */
    fun showNavBar2()

    /** Toggles the nav bar visibility. */
    fun toggleNavBar()

    /** Posts a delayed action to the host context. */
    fun postDelayed(delayMs: Int, action: Runnable)

    /**
     * Animates the bar towards shown or hidden over the given duration, unlike hideNavBar and
     * showNavBar2, which take no timing.
     */
    fun animateBarVisibility(duration: Int, visible: Boolean)

    /** Resets the nav bar state. */
    fun resetNavBar()

    /** Releases the nav bar. */
    fun releaseNavBar()
}
