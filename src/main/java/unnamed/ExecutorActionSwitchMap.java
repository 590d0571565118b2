/*
 * Maps each ExecutorAction ordinal to a case number from 1 to 4 for switching; any action not
 * listed maps to 0.
 */
package unnamed;

public abstract class ExecutorActionSwitchMap {

  public static final int[] $SwitchMap$unnamed$ExecutorAction;

  static {
    int[] map = new int[ExecutorAction.values().length];
    map[ExecutorAction.SUBMIT_JOB.ordinal()] = 1;
    map[ExecutorAction.SUBMIT_RUNNABLE.ordinal()] = 2;
    map[ExecutorAction.EXECUTE_JOB.ordinal()] = 3;
    map[ExecutorAction.EXECUTE_RUNNABLE.ordinal()] = 4;
    $SwitchMap$unnamed$ExecutorAction = map;
  }

}
