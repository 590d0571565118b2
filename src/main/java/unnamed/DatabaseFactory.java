/*
 * Dagger provider that has DatabaseModule build the database from a Context, throwing through
 * checkNotNullFromProvides if it returns null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.repository.local.Database;

/**
 * The app's Room database.
 */
public abstract class DatabaseFactory implements Factory<Database> {
    public static Database create(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
    }
}
