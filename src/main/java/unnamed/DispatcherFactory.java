package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The IO dispatcher that the repositories and view models run their blocking work on.
 */
public abstract class DispatcherFactory implements Factory<CoroutineDispatcher> {
    public static CoroutineDispatcher create() {
        return Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
    }
}
