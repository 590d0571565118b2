package com.moengage.condition.evaluator.internal.evaluators

import unnamed.CampaignAttributeFilter
import unnamed.JsonElementValue

/**
 * Evaluator Interface
 */
internal interface Evaluator {

    /**
     * Evaluates the tracked event attributes against the campaign attribute filter.
     *
     * @param campaignAttributeFilter filter required for evaluation
     * @param trackedEventAttributes attributes to evaluate
     *
     * @return Boolean true if the evaluation is successful, False otherwise.
     */
    fun evaluate(campaignAttributeFilter: CampaignAttributeFilter, trackedEventAttributes: JsonElementValue): Boolean
}
