/*
 * Copies push campaign rows from the unencrypted database into the encrypted one.
 * migrateWithContext builds one CampaignMapper for the previous SDK instance and one for the
 * encrypted instance, then copies PUSH_REPOST_CAMPAIGNS before CAMPAIGNLIST. Each copy queries the
 * old adapter, walks the cursor row by row, converts each row with a mapper and inserts it through
 * the new adapter. It logs the start, the completion or the failure, and closes the cursor.
 * migrate only hands its arguments to the validator.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.moengage.core.internal.model.storage.DBMigrationHandler;

public final class DbMigrationHelper implements DBMigrationHandler {

    @Override
    public void migrate(SdkComponents current, DatabaseAdapter encryptedDbAdapter, DatabaseAdapter unEncryptedDbAdapter) {
        DBMigrationHandler.MigrationValidator.validateMigrationArgs(this, current, encryptedDbAdapter, unEncryptedDbAdapter);
    }

    @Override
    public void migrateWithContext(Context context, SdkComponents previousSdkInstance, SdkComponents encryptedSdkInstance, DatabaseAdapter unencryptedDbAdapter, DatabaseAdapter encryptedDbAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(previousSdkInstance, "previousSdkInstance");
        Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
        Intrinsics.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        Intrinsics.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");

        // The old mapper decodes rows under the previous instance and the new mapper encodes them
        // under the encrypted one. The campaign list copy needs only the new mapper, because it
        // reads its columns by index.
        final CampaignMapper oldCampaignMapper = new CampaignMapper(context, previousSdkInstance);
        final CampaignMapper newCampaignMapper = new CampaignMapper(context, encryptedSdkInstance);

        // Each copy catches and logs its own failure, so the campaign list is still copied when
        // the repost table fails.
        migratePushRepostCampaignsTable(unencryptedDbAdapter, encryptedDbAdapter, oldCampaignMapper, newCampaignMapper, encryptedSdkInstance);
        migrateCampaignListTable(unencryptedDbAdapter, encryptedDbAdapter, encryptedSdkInstance, newCampaignMapper);
    }

    /**
     * Prefixed to every log message written by the two copy methods.
     */
    public final String tag = "PushBase_9.7.0_DatabaseMigrationHelper";

    public final void migrateCampaignListTable(DatabaseAdapter oldDbAdapter, DatabaseAdapter newDbAdapter, SdkComponents version, CampaignMapper newCampaignMapper) {
        final String fun = " migrateCampaignListTable() : ";
        Cursor cursor = null;
        try {
            Logger7.log(version.getLogger(), 0, null, null, () -> tag + fun + "will migrate data", 7, null);
            cursor = oldDbAdapter.query("CAMPAIGNLIST", new QueryRequest(CampaignColumns.projection(), null, null, null, null, 0, 60, null));
            if (cursor == null || !cursor.moveToFirst()) {
                // nothing to migrate
            } else {
                do {
                    // Column 1 must be non-null. Any throw inside this loop lands in the catch
                    // below, which ends the copy and leaves the remaining rows uncopied.
                    final String contextId = cursor.getString(1);
                    Intrinsics.checkNotNullExpressionValue(contextId, "getString(...)");
                    // The mapper takes its arguments in the order column 2, column 4, column 3,
                    // which differs from the column order.
                    newDbAdapter.insert("CAMPAIGNLIST", newCampaignMapper.toCampaignListValues(
                            contextId,
                            cursor.getLong(2),
                            cursor.getString(4),
                            cursor.getLong(3)
                    ));
                } while (cursor.moveToNext());
            }
            Logger7.log(version.getLogger(), 0, null, null, () -> tag + fun + "migration completed", 7, null);
        } catch (Throwable th) {
            // The failure is logged and not rethrown, so the caller carries on as if this table
            // had finished.
            Logger7.log(version.getLogger(), 1, th, null, () -> tag + fun, 4, null);
        } finally {
            // Runs on success and on failure, so the cursor is closed either way.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void migratePushRepostCampaignsTable(DatabaseAdapter oldDbAdapter, DatabaseAdapter newDbAdapter, CampaignMapper oldCampaignMapper, CampaignMapper newCampaignMapper, SdkComponents instance) {
        final String fun = " migratePushRepostCampaignsTable() : ";
        Cursor cursor = null;
        try {
            Logger7.log(instance.getLogger(), 0, null, null, () -> tag + fun + "will migrate data", 7, null);
            cursor = oldDbAdapter.query("PUSH_REPOST_CAMPAIGNS", new QueryRequest(PushRepostColumns.projection(), null, null, null, null, 0, 60, null));
            if (cursor == null || !cursor.moveToFirst()) {
                // nothing to migrate
            } else {
                do {
                    // A row the old mapper cannot turn into a campaign comes back as null and is
                    // skipped, not inserted.
                    final Campaign2 campaign = oldCampaignMapper.fromCursor(cursor);
                    if (campaign != null) {
                        newDbAdapter.insert("PUSH_REPOST_CAMPAIGNS", newCampaignMapper.toRepostValues(campaign));
                    }
                } while (cursor.moveToNext());
            }
            Logger7.log(instance.getLogger(), 0, null, null, () -> tag + fun + "migration completed", 7, null);
        } catch (Throwable th) {
            Logger7.log(instance.getLogger(), 1, th, null, () -> tag + fun, 4, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
