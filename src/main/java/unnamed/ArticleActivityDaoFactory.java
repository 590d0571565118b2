/*
 * A static Dagger factory that asks DatabaseModule for the ArticleActivityDao of the given
 * Database.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.repository.local.ArticleActivityDao;
import uicomponents.core.repository.local.Database;

/**
 * The ArticleActivityDao of the app database.
 */
public abstract class ArticleActivityDaoFactory implements Factory<ArticleActivityDao> {
    public static ArticleActivityDao create(Database database) {
        // A null from the provider method fails here instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideArticleActivityDao(database));
    }
}
