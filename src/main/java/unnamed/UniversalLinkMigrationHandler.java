/*
 * Copies rows of the ULINK_DATA_POINTS table from one database adapter to another, in the
 * direction set by which interface method is called. Both entry points null-check their arguments
 * and call migrateUniversalLinkDataPoints. That method reads rows through a cursor, converts each
 * one to a data point and back to content values with universalLinkMapper, and inserts it into the
 * target. Start, completion and failure are logged with the logTag prefix.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.moengage.core.internal.model.storage.DBMigrationHandler;

/**
 * Migration handler for universal link data points table.
 */
public final class UniversalLinkMigrationHandler implements DBMigrationHandler {

    public final String logTag = "CAMPAIGNS_CORE_1.6.0_DatabaseMigrationHelper";

    public final UniversalLinkMapper universalLinkMapper = new UniversalLinkMapper();

    @Override
    public void b(Context context, SdkComponents previousSdkInstance, SdkComponents encryptedSdkInstance, DatabaseAdapter unencryptedDbAdapter, DatabaseAdapter encryptedDbAdapter) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(previousSdkInstance, "previousSdkInstance");
        NullChecks.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
        NullChecks.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        NullChecks.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");
        // Uses the encrypted SDK instance's logger and copies rows from the encrypted adapter into
        // the unencrypted one.
        migrateUniversalLinkDataPoints(encryptedSdkInstance, encryptedDbAdapter, unencryptedDbAdapter);
    }

    @Override
    public void a(SdkComponents sdkInstance, DatabaseAdapter unencryptedDbAdapter, DatabaseAdapter encryptedDbAdapter) {
        NullChecks.checkNotNullParameter(sdkInstance, "sdkInstance");
        NullChecks.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        NullChecks.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");
        // The opposite direction: rows are copied from the unencrypted adapter into the encrypted
        // one.
        migrateUniversalLinkDataPoints(sdkInstance, unencryptedDbAdapter, encryptedDbAdapter);
    }

    public final void migrateUniversalLinkDataPoints(SdkComponents sdkInstance, DatabaseAdapter sourceDb, DatabaseAdapter targetDb) {
        Cursor cursor = null;

        try {
            SdkLogger.logWithDefaults(sdkInstance.getLogger(), 0, null, null, () -> buildStartedMessage(this), 7, null);
            cursor = sourceDb.query("ULINK_DATA_POINTS", new QueryRequest(Projections.all(), null, null, null, null, 0, 60, null));
            // A null or empty cursor skips the loop, so an empty source table still logs
            // completion.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UniversalLinkDataPoint dataPoint = universalLinkMapper.fromCursor(cursor);
                    // Each row is inserted as soon as it is read. A failure partway through stops
                    // the copy and leaves the rows already inserted in the target.
                    targetDb.insert("ULINK_DATA_POINTS", universalLinkMapper.toContentValues(dataPoint));
                } while (cursor.moveToNext());
            }
            SdkLogger.logWithDefaults(sdkInstance.getLogger(), 0, null, null, () -> buildCompletedMessage(this), 7, null);
        } catch (Throwable e) {
            // Any Throwable is logged at the higher level and not rethrown, so callers cannot
            // learn from this method whether the copy finished.
            SdkLogger.logWithDefaults(sdkInstance.getLogger(), 1, e, null, () -> buildProgressMessage(this), 4, null);
        } finally {
            // The cursor is closed on every path, including after a caught failure.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * These builders are passed to the logger as lambdas, so the message text is built only when
     * the logger asks for it.
     */
    public static final String buildStartedMessage(UniversalLinkMigrationHandler handler) {
        return handler.logTag + " migrateUniversalLinkDataPointsTable(): started";
    }

    public static final String buildCompletedMessage(UniversalLinkMigrationHandler handler) {
        return handler.logTag + " migrateUniversalLinkDataPointsTable(): completed";
    }

    public static final String buildProgressMessage(UniversalLinkMigrationHandler handler) {
        return handler.logTag + " migrateUniversalLinkDataPointsTable(): ";
    }
}
