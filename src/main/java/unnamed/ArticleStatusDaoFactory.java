/*
 * Gets the article status DAO from the app database through DatabaseModule's singleton.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.repository.local.ArticleStatusDao;
import uicomponents.core.repository.local.Database;

/**
 * The ArticleStatusDao of the app database.
 */
public abstract class ArticleStatusDaoFactory implements Factory<ArticleStatusDao> {
    public static ArticleStatusDao create(Database database) {
        // A null DAO from the module throws here instead of reaching the repository.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideArticleStatusDao(database));
    }
}
