/*
 * Extension property mapping a PaywallRulePayload to MeterRules after checkNoError, or null when
 * no rules came back.
 */
@file:JvmName("PaywallRulePayloadKt")

package au.com.obvelix.pubapps.article.data.rule.remote.dto

import uicomponents.model.paywall.MeterRule
import uicomponents.model.paywall.MeterRules

val PaywallRulePayload.rules: MeterRules?
    get() {
        this.mobileAppClientPaywall.checkNoError()

        val rules = this.mobileAppClientPaywall.rules ?: return null

        // first() throws when limits is empty; other limits are ignored.
        val limit = rules.limiting.limits.first().count
        val periodDays = rules.metering.periodDays
        val meters = rules.metering.meters
        // Sorted by ascending count: counts 5, 2 become 2, 5.
        val list: List<MeterRule> = meters.map {
            MeterRule(it.count, it.prompt.messages.remaining, it.prompt.callToActions.subscribe.text)
        }.sortedWith { m1, m2 ->
            compareValues(m1.count, m2.count)
        }

        return MeterRules(limit, periodDays, list)
    }
