/*
 * Builds a table once, when the class loads, that gives each of the four listed TaskSubmissionType
 * ordinals a case number from 1 to 4. Any other constant keeps 0.
 */
package unnamed;

// Maps TaskSubmissionType ordinals to switch case indices
public abstract class TaskSubmissionTypeSwitch {
    public static final int[] SWITCH_MAP;

    static {
        // The array is sized by values(), so every constant has a slot, including constants with
        // no case.
        int[] ordinals = new int[TaskSubmissionType.values().length];
        ordinals[TaskSubmissionType.SUBMIT_JOB.ordinal()] = 1;
        ordinals[TaskSubmissionType.SUBMIT_RUNNABLE.ordinal()] = 2;
        ordinals[TaskSubmissionType.EXECUTE_JOB.ordinal()] = 3;
        ordinals[TaskSubmissionType.EXECUTE_RUNNABLE.ordinal()] = 4;
        SWITCH_MAP = ordinals;
    }
}
