/*
 * Builds meter rules from a PaywallRulePayload and picks the rule for a count. mapFrom calls
 * checkNoError first, then sorts the rules ascending by count, and getProperRule's fallbacks
 * depend on that order. A null rules block gives disabled(), and an empty list means unmetered.
 */
package uicomponents.model.paywall

import au.com.obvelix.pubapps.article.data.rule.remote.dto.PaywallRulePayload

data class MeterRules(
    val limitCount: Int,
    val periodDays: Int,
    val rules: List<MeterRule>
) {
    fun getRule(count: Int): MeterRule? = rules.find { it.count == count }

    // Exact match first, then the next higher rule, then the closest lower one
    fun getProperRule(count: Int): MeterRule? = kotlin.run {
        if (rules.isEmpty()) {
            null
        } else {
            // With counts [3, 5], count 4 returns 5; count 7 finds no higher rule and returns 5,
            // the highest lower one.
            getRule(count)
                ?: rules.firstOrNull { it.count > count }
                ?: rules.lastOrNull { it.count < count }
        }
    }

    /**
     * True when there are no rules, which is also the case where getProperRule returns null.
     */
    fun isUnmetered(): Boolean = rules.isEmpty()

    companion object {
        fun disabled(): MeterRules = METER_RULES_NONE

        fun mapFrom(paywallRulePayload: PaywallRulePayload): MeterRules {
            paywallRulePayload.mobileAppClientPaywall.checkNoError()

            val rules = paywallRulePayload.mobileAppClientPaywall.rules
            return if (rules != null) {
                // limitCount comes from the first limit only, and first() throws if limits is
                // empty.
                MeterRules(
                    limitCount = rules.limiting.limits.first().count,
                    periodDays = rules.metering.periodDays,
                    rules = rules.metering.meters.map { meteringItem ->
                        MeterRule(
                            count = meteringItem.count,
                            promptMessage = meteringItem.prompt.messages.remaining,
                            promptButtonText = meteringItem.prompt.callToActions.subscribe.text,
                        )
                    }.sortedBy { it.count },
                )
            } else {
                disabled()
            }
        }
    }
}
