/*
 * Lookup table for switch statements that maps each DispatchMode ordinal to a case number from 1
 * to 4. Any constant not listed here keeps 0.
 */
package unnamed;

public abstract class ExecutorSwitchMap {
    public static final int[] $SwitchMap$unnamed$DispatchMode;

    static {
        int[] mapping = new int[DispatchMode.values().length];
        mapping[DispatchMode.SUBMIT_JOB.ordinal()] = 1;
        mapping[DispatchMode.SUBMIT_RUNNABLE.ordinal()] = 2;
        mapping[DispatchMode.EXECUTE_JOB.ordinal()] = 3;
        mapping[DispatchMode.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$unnamed$DispatchMode = mapping;
    }
}
