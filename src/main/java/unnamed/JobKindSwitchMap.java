/*
 * Maps each JobKind ordinal to a switch case number: SUBMIT_JOB 1, SUBMIT_RUNNABLE 2, EXECUTE_JOB
 * 3, EXECUTE_RUNNABLE 4, any other kind 0.
 */
package unnamed;

public abstract class JobKindSwitchMap {
    public static final int[] $SwitchMap$unnamed$JobKind;

    static {
        int[] iArr = new int[JobKind.values().length];
        iArr[JobKind.SUBMIT_JOB.ordinal()] = 1;
        iArr[JobKind.SUBMIT_RUNNABLE.ordinal()] = 2;
        iArr[JobKind.EXECUTE_JOB.ordinal()] = 3;
        iArr[JobKind.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$unnamed$JobKind = iArr;
    }
}
