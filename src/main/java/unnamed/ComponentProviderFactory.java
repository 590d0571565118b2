/*
 * create returns a new anonymous ComponentProviders.Factory on each call; the interface has no
 * members, so there is nothing to implement.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The graph's single ComponentProviders.Factory.
 */
public abstract class ComponentProviderFactory implements Factory<ComponentProviders.Factory> {
    public static ComponentProviders.Factory create() {
        return Preconditions.checkNotNullFromProvides(new ComponentProviders.Factory() {
        });
    }
}
