/*
 * Fills an int table indexed by JobOperation ordinal once, at class initialization: SUBMIT_JOB
 * gets 1 through EXECUTE_RUNNABLE 4, and any other constant keeps 0.
 */
package unnamed;

public abstract class JobTypeOrdinals {
    // Maps JobOperation ordinals to switch case labels
    public static final int[] $SwitchMap$unnamed$JobOperation;

    static {
        int[] cases = new int[JobOperation.values().length];
        cases[JobOperation.SUBMIT_JOB.ordinal()] = 1;
        cases[JobOperation.SUBMIT_RUNNABLE.ordinal()] = 2;
        cases[JobOperation.EXECUTE_JOB.ordinal()] = 3;
        cases[JobOperation.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$unnamed$JobOperation = cases;
    }
}
