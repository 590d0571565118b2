/*
 * Supplies a NewsFeedDao from DatabaseModule for a given Database; checkNotNullFromProvides fails
 * if the module returns null rather than passing null on.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.repository.local.Database;
import uicomponents.core.repository.local.NewsFeedDao;

public abstract class NewsFeedDaoFactory implements Factory {
	public static NewsFeedDao provideNewsFeedDao(Database database) {
		return (NewsFeedDao) Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNewsFeedDao(database));
	}
}
