/*
 * Gives Dagger the sectioned news feed item model factory from the passed feed module;
 * Preconditions throws when the module returns null, so injection is never handed null.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds My News's sectioned item models.
 */
public abstract class SectionedItemModelFactoryProvider implements Factory<SectionedNewsFeedItemModelFactory> {
    public static SectionedNewsFeedItemModelFactory create(FeedModuleProvider module) {
        return Preconditions.checkNotNullFromProvides(module.createSectionedNewsFeedItemModelFactory());
    }
}
