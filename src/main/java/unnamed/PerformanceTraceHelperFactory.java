package unnamed;

import dagger.internal.Factory;

import uicomponents.common.utils.PerformanceTraceHelper;

public abstract class PerformanceTraceHelperFactory implements Factory<PerformanceTraceHelper> {
    /**
     * The helper comes from the module and passes through ProvisionChecks.checkNotNull before it
     * is returned.
     */
    public static PerformanceTraceHelper provide(TraceHelperModule traceHelperModule, PerformanceTraceContext performanceTraceContext) {
        return (PerformanceTraceHelper) ProvisionChecks.checkNotNull(traceHelperModule.provideTraceHelper(performanceTraceContext));
    }
}
