package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The application-wide scope: it lives as long as the process, and one failed job does not cancel
 * the others.
 */
public abstract class ApplicationScopeFactory implements Factory<CoroutineScope> {
    public static CoroutineScope create() {
        return Preconditions.checkNotNullFromProvides(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));
    }
}
