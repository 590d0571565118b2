/*
 * Lists the outcomes a purchase can be reported with.
 */
package uicomponents.model.paywall

enum class PurchaseStatus {
    CANCELED, PAUSED, HOLD, SUCCESS, FAILED, UNKNOWN
}
