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
     * Drops the change callback, once the condition is replaced or its tooltip is gone.
     */
    fun removeChangeListener()

    /**
     * Register a callback that fires whenever the condition's state may have changed.
     */
    fun addChangeListener(onChange: () -> Unit)
}
