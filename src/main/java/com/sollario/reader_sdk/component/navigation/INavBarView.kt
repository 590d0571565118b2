package com.sollario.reader_sdk.component.navigation

/**
 * View-side surface of the navigation bar: visibility, height, bar showing state
 * and transition ratio.
 */
interface INavBarView {

    // -- Visibility ------------------------------------------------------------

    /**
     * Shows the nav bar. [immediate] skips the animation and snaps to final
     * position — defaults to `false`.
     */
    fun show(isOverlay: Boolean, immediate: Boolean = false)

    /**
     * Hides the nav bar via animation, or immediately if [immediate] is `true`.
     */
    fun hide(isOverlay: Boolean, immediate: Boolean = false, preserveLayout: Boolean = false)

    /** `true` if the nav bar is currently visible. */
    val barVisible: Boolean

    /**
     * This is a no-op by default, as is setTransitionRatio, so implementations override only what
     * they track.
     */
    fun setBarShowing(showing: Boolean) {}

    /**
     * Unlike the hooks around it, this has no default, so every implementation must handle it.
     */
    fun setHeight(height: Int)

    fun setTransitionRatio(ratio: Float) {}
}
