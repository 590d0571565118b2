package com.sollario.reader_sdk.component.tooltip

import android.view.View
import unnamed.TooltipParams
import unnamed.TooltipType

/**
 * Interface for tooltip management.
 */
interface ITooltipManager {

    /**
     * Register a named condition that gates tooltip display.
     */
    fun registerCondition(name: String, condition: TooltipCondition)

    /**
     * Attach a tooltip to a view.
     *
     * @param view The view the tooltip is anchored to.
     * @param config The tooltip configuration.
     */
    fun attachTooltip(view: View, config: TooltipParams)

    /**
     * Takes down the tooltip of this type, for an anchor that is going away.
     *
     * @param tooltipType The type of tooltip to remove.
     */
    fun removeTooltip(tooltipType: TooltipType)

}
