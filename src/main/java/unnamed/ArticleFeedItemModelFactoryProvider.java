/*
 * Supplies the feed item model factory by asking the given feed module for one; a null from the
 * module throws at once.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory;

/**
 * Builds the top stories' item models.
 */
public abstract class ArticleFeedItemModelFactoryProvider implements Factory<ArticleFeedItemModelFactory> {
    public static ArticleFeedItemModelFactory create(FeedModuleProvider module) {
        // Dagger's null check runs here, so callers never get a null factory.
        return Preconditions.checkNotNullFromProvides(module.createArticleFeedItemModelFactory());
    }
}
