/*
 * Database migration step that copies every row of TRIGGERED_CAMPAIGN_PATHS from the unencrypted
 * database into the encrypted one. Each row is read through a mapper built for the previous SDK
 * instance and written through one built for the encrypted instance. Start, completion and failure
 * are logged through the encrypted instance's logger, with lambdas that build each message from
 * tag.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.moengage.core.internal.model.storage.DBMigrationHandler;

public final class TriggeredCampaignPathMigrationHandler implements DBMigrationHandler {

    public final String tag = "TriggerEvaluator_2.5.0_DatabaseMigrationHandler";

    @Override
    public void a(SdkComponents moduleComponents, DatabaseAdapter unencryptedDatabaseAdapter, DatabaseAdapter encryptedDatabaseAdapter) {
        // This entry point only delegates to the interface's default implementation.
        DBMigrationHandler.a_2.a(this, moduleComponents, unencryptedDatabaseAdapter, encryptedDatabaseAdapter);
    }

    @Override
    public void b(Context context, SdkComponents previousSdkInstance, SdkComponents encryptedSdkInstance, DatabaseAdapter unencryptedDatabaseAdapter, DatabaseAdapter encryptedDatabaseAdapter) {
        TriggeredCampaignPathMapper stringMapper = new TriggeredCampaignPathMapper(context, previousSdkInstance);
        TriggeredCampaignPathMapper sqlMapper = new TriggeredCampaignPathMapper(context, encryptedSdkInstance);

        Cursor cursor = null;
        try {
            SdkLogger.log(encryptedSdkInstance.getLogger(), 0, null, null, () -> dataMigrationStartMessage(TriggeredCampaignPathMigrationHandler.this), 7, null);
            cursor = unencryptedDatabaseAdapter.query("TRIGGERED_CAMPAIGN_PATHS", new QueryRequest(CampaignTableColumns.getColumns(), null, null, null, null, 0, 60, null));
            // A null cursor or an empty table copies nothing, but completion is still logged.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        encryptedDatabaseAdapter.insert("TRIGGERED_CAMPAIGN_PATHS", sqlMapper.toContentValues(stringMapper.fromCursor(cursor)));
                    } while (cursor.moveToNext());
                }
            }
            SdkLogger.log(encryptedSdkInstance.getLogger(), 0, null, null, () -> migrationCompletedMessage(TriggeredCampaignPathMigrationHandler.this), 7, null);
        } catch (Throwable throwable) {
            // Any failure is logged and swallowed without being rethrown; rows inserted before it
            // stay in the encrypted database.
            SdkLogger.log(encryptedSdkInstance.getLogger(), 1, throwable, null, () -> errorMessagePrefix(TriggeredCampaignPathMigrationHandler.this), 4, null);
        } finally {
            // The cursor is closed on every path, including after an error.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static final String dataMigrationStartMessage(TriggeredCampaignPathMigrationHandler handler) {
        return handler.tag + " migrateTriggeredCampaignPathForModule() : will migrate data";
    }

    public static final String migrationCompletedMessage(TriggeredCampaignPathMigrationHandler handler) {
        return handler.tag + " migrateTriggeredCampaignPathForModule() : migration completed";
    }

    public static final String errorMessagePrefix(TriggeredCampaignPathMigrationHandler handler) {
        return handler.tag + " migrateTriggeredCampaignPathForModule() : ";
    }
}
