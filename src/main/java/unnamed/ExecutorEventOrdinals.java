/*
 * Lookup table from JobDispatchType ordinal to a switch label, filled once when the class loads.
 */
package unnamed;

// Maps JobDispatchType ordinals to switch case indices
public abstract class ExecutorEventOrdinals {
   public static final int[] $SwitchMap$unnamed$JobDispatchType;

   static {
      // Sized to all constants; any constant not set below keeps 0, distinct from the labels 1 to
      // 4.
      int[] ordinals = new int[JobDispatchType.values().length];
      ordinals[JobDispatchType.SUBMIT_JOB.ordinal()] = 1;
      ordinals[JobDispatchType.SUBMIT_RUNNABLE.ordinal()] = 2;
      ordinals[JobDispatchType.EXECUTE_JOB.ordinal()] = 3;
      ordinals[JobDispatchType.EXECUTE_RUNNABLE.ordinal()] = 4;
      $SwitchMap$unnamed$JobDispatchType = ordinals;
   }
}
