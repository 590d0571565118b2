package com.sollario.reader_sdk.component.tooltip

/**
 * A condition that gates tooltip display.
 */
interface TooltipCondition {

    /**
     * Returns true if this condition is currently met and tooltips may show.
     */
    fun isMet(): Boolean

    /**
     * Re-evaluates the condition's internal state.
     */
    fun refresh()

    /**
     * Register a callback that fires whenever the condition's state may have changed.
     */
    fun addChangeListener(onChange: () -> Unit)
}
