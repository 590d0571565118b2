/*
 * Dagger provider that asks DatabaseModule.INSTANCE for a database built from the context and
 * passes it through Preconditions.checkProvidesNonNull.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;

import uicomponents.core.repository.local.Database;

public abstract class DatabaseProviderFactory implements Factory {
    public static Database provideDatabase(Context context) {
        return (Database) Preconditions.checkProvidesNonNull(DatabaseModule.INSTANCE.provideDatabase(context));
    }
}
