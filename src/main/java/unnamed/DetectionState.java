/*
 * Two states, NOT_DETECTED and UNKNOWN, with ordinals 0 and 1 in declaration order.
 */
package unnamed;

public enum DetectionState {
    NOT_DETECTED,
    UNKNOWN
}
