package com.sollario.reader_sdk.component.navigation

import android.util.Log
import unnamed.ReaderUtils

/**
 * Controller for the navigation bar will dictate showing and hiding logic.
 *
 * Showing is gated by the [canShow] function.
 */
open class NavBarController2(private val header: Boolean,
                        private val view: INavBarView,
                        private val rules: NavBarRules,
                        private val canShow: () -> Boolean
) {

    /**
     * Set the navigation bar height computed by the rules.
     */
    open fun configHeight(width: Int, height: Float) {
        val h = rules.computeHeight(width, height)
        if (ReaderUtils.isDebugMode()) {
            Log.d("PS_NavBar", "configHeight: ${width}x$height=$h, header=$header")
        }
        view.setHeight(h)
    }

    open fun setBarAlpha(alpha: Float){
        view.setTransitionRatio(alpha)
    }

    fun getView(): INavBarView = view

    open fun hide(unload: Boolean, animated: Boolean = false, immediate: Boolean = false) {
        view.hide(unload, animated, immediate)
    }

    fun isBarVisible(): Boolean = view.barVisible

    /**
     * Call this when the Reader has completed its setup.
     *
     * @param hasItems         whether the nav bar has items
     * @param shouldBeVisible  whether the nav bar should be visible
     * @param immediateDisplay passed on to the view's show/hide
     */
    open fun onSetupComplete(hasItems: Boolean, shouldBeVisible: Boolean, immediateDisplay: Boolean) {
        if (ReaderUtils.isDebugMode()) {
            Log.d("PS_NavBar", "onSetupComplete: hasItems=$hasItems, shouldBeVisible=$shouldBeVisible, canShow=${canShow()}, header=$header, barVisible=${view.barVisible}")
        }

        // Proceeds when there are items, or when the bar is hidden. A visible bar with no items is
        // left as it is.
        if (hasItems || !view!!.barVisible) {
            // The bar is shown only when it should be visible and canShow() also allows it.
            val showBar = if (shouldBeVisible) {
                canShow()
            } else false

            // Acts only when the wanted state differs from the current one, so repeated setup
            // calls don't re-run show or hide.
            if (showBar != view!!.barVisible) {
                if (showBar) {
                    view!!.show(false, immediateDisplay)
                } else {
                    view!!.hide(false, immediateDisplay)
                }
            }
        }
    }

    open fun show(animated: Boolean, immediate: Boolean = false) {
        // Only showing is gated by canShow(); hide() always reaches the view.
        if (canShow()) {
            view.show(animated, immediate)
        } else if (ReaderUtils.isDebugMode()) {
            Log.d("PS_NavBar", "show gated: canShow=false, header=$header")
        }
    }

    companion object NavBarControllerCompanion {

    }
}
