/*
 * Built once at class initialization, this table maps each TaskDispatchMode ordinal to a case
 * number from 1 to 4. For example, SUBMIT_JOB maps to 1. Any constant not listed keeps the 0 the
 * new array starts with.
 */
package unnamed;

/**
 * Maps {@link TaskDispatchMode} ordinals to switch case labels.
 */
public abstract class TaskDispatchModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$TaskDispatchMode;

    static {
        int[] map = new int[TaskDispatchMode.values().length];
        map[TaskDispatchMode.SUBMIT_JOB.ordinal()] = 1;
        map[TaskDispatchMode.SUBMIT_RUNNABLE.ordinal()] = 2;
        map[TaskDispatchMode.EXECUTE_JOB.ordinal()] = 3;
        map[TaskDispatchMode.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$unnamed$TaskDispatchMode = map;
    }
}
