package unnamed;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import uicomponents.common.utils.FirebasePerformanceTraceHelper;
import uicomponents.common.utils.PerformanceTraceHelper;

/**
 * Provides the screens' performance traces. DaggerInkComponents keeps one instance of this module.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class TraceHelperModule {
    @Provides
    @Singleton
    public final PerformanceTraceHelper provideTraceHelper(TraceSettings traceSettings) {
        return new FirebasePerformanceTraceHelper(traceSettings);
    }
}
