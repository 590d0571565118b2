/*
 * Maps each JobType ordinal to a case number from 1 to 4 for switches; any constant not listed
 * keeps 0.
 */
package unnamed;

public abstract class JobTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$JobType;

    static {
        int[] iArr = new int[JobType.values().length];
        iArr[JobType.SUBMIT_JOB.ordinal()] = 1;
        iArr[JobType.SUBMIT_RUNNABLE.ordinal()] = 2;
        iArr[JobType.EXECUTE_JOB.ordinal()] = 3;
        iArr[JobType.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$unnamed$JobType = iArr;
    }
}
