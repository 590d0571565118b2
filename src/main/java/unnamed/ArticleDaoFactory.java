/*
 * A static Dagger factory that obtains the ArticleDao from DatabaseModule for the given Database.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.repository.local.ArticleDao;
import uicomponents.core.repository.local.Database;

/**
 * The ArticleDao of the app database.
 */
public abstract class ArticleDaoFactory implements Factory<ArticleDao> {
    public static ArticleDao create(Database database) {
        // A null from the module fails here, not in the caller.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideArticleDao(database));
    }
}
