/*
 * Supplies Glance widget state through a DataStore kept in a per-key preferences file, using a
 * singleton instance. Both store-building paths and getLocation resolve the file through the same
 * helper, so they all agree on it.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.glance.state.GlanceStateDefinition;

import java.io.File;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import androidx.datastore.core.DataStoreFactory;

public final class GlanceDataStoreDefinition implements GlanceStateDefinition
{
    public static final GlanceDataStoreDefinition instance;
    /**
     * Mutable and shared. It must be assigned before getDataStore is called for stores to use this
     * scope.
     */
    public static CoroutineScope scope;
    public static final int VERSION = 8;

    @Override
    public Object getDataStore(Context context, String fileKey, Continuation continuation) {
        CoroutineScope currentScope = scope;
        DataStore store;
        if (currentScope != null) {
            // When a scope is set, the store is built on it. A null result falls through to the
            // scope-less build below.
            store = DataStoreFactory.createWithDefaults(DataStoreFactory.instance, null, null, currentScope, new FileLookupLambda(context, fileKey), 3, null);
            if (store != null) {
                return store;
            }
        }

        // This build passes no scope and a different final flag value from the scoped call above.
        store = DataStoreFactory.createWithDefaults(DataStoreFactory.instance, null, null, null, new FallbackFileLambda(context, fileKey), 7, null);
        return store;
    }

    @Override
    public File getLocation(Context context, String fileKey) {
        return PreferencesFileKt.getPreferencesFile(context, fileKey);
    }

    static {
        GlanceDataStoreDefinition definition = new GlanceDataStoreDefinition();
        instance = definition;
    }
}
