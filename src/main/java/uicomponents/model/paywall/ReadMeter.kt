/*
 * Two MeterRules constants, differing only by an empty versus one-entry rule list.
 */
package uicomponents.model.paywall

val METER_RULES_NONE = MeterRules(0, 0, emptyList())
val METER_RULES_DEFAULT =
    MeterRules(0, 0, listOf(MeterRule(0, "", "")))
