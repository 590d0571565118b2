/*
 * Gives Dagger the section item model factory that the passed feed module creates; a null result
 * throws instead of reaching an injection site.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.model.SectionItemModelFactory;

/**
 * Builds the section list's item models.
 */
public abstract class SectionItemModelFactoryProvider implements Factory<SectionItemModelFactory> {
    public static SectionItemModelFactory create(FeedModuleProvider module) {
        return Preconditions.checkNotNullFromProvides(module.createSectionItemModelFactory());
    }
}
