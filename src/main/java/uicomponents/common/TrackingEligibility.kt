package uicomponents.common

/**
 * Whether the reader may be tracked (ad identifiers may be sent).
 */
interface TrackingEligibility {
    fun isEligible(): Boolean
}
