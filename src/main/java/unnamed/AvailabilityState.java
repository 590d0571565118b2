/*
 * Four states in declared order, from ALWAYS through UNKNOWN and MAYBE to NEVER.
 */
package unnamed;

public enum AvailabilityState {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER
}
