/*
 * Supplies the article status DAO for injection by getting it from DatabaseModule for the given
 * database and passing it through ProvisionChecks.checkNotNull.
 */
package unnamed;

import dagger.internal.Factory;

import uicomponents.core.repository.local.ArticleStatusDao;
import uicomponents.core.repository.local.Database;

public abstract class ArticleStatusDaoProvider implements Factory {
    public static ArticleStatusDao provideArticleStatusDao(Database database) {
        return (ArticleStatusDao) ProvisionChecks.checkNotNull(DatabaseModule.INSTANCE.provideArticleStatusDao(database));
    }
}
