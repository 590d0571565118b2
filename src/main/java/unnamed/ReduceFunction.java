/*
 * Combines a ReportInput and an ActionEvent into player visibility through AudioModuleKt.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ReduceFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return AudioModuleKt.createPlayerVisibility((ReportInput) obj, (ActionEvent) obj2);
    }
}
