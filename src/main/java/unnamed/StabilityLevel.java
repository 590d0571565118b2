/*
 * Three constants whose ordinals follow declaration order, from STABLE at 0 to IR_UNSTABLE at 2.
 */
package unnamed;

public enum StabilityLevel {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE
}
