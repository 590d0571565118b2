package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.utils.PerformanceTraceHelper;

public abstract class PerformanceTraceHelperFactory implements Factory<PerformanceTraceHelper> {
    /**
     * The helper comes from the module and passes the non-null check of
     * provided values before it is returned.
     */
    public static PerformanceTraceHelper provide(TraceHelperModule traceHelperModule, TraceSettings traceSettings) {
        return Preconditions.checkNotNullFromProvides(traceHelperModule.provideTraceHelper(traceSettings));
    }
}
