/*
 * Copies the rows of eight tables from an unencrypted database into an encrypted one. Each migrate
 * method queries its table through unencryptedDb and turns every cursor row into an entity with
 * unencryptedMapper. encryptedMapper turns that entity back into values, and encryptedDb inserts
 * them. migrateAll runs the eight copies in a fixed order, and each method catches and logs its
 * own errors, so one failing table leaves the later ones to run. Nothing here deletes source rows
 * or clears the target first.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

public final class DatabaseMigrationHelper {

    /**
     * Used only for its logger, so every log line of the migration goes through the encrypted
     * instance.
     */
    public final SdkComponents encryptedSdk;
    public final DatabaseAdapter unencryptedDb;
    public final DatabaseAdapter encryptedDb;
    /**
     * Built from the unencrypted SDK instance and used only to read cursor rows into entities.
     */
    public final EntityMapper unencryptedMapper;
    /**
     * Built from the encrypted SDK instance and used only to turn entities into values for the
     * encrypted tables.
     */
    public final EntityMapper encryptedMapper;
    /**
     * Prefix placed in front of every log message below.
     */
    public final String logTag = "Core_" + "DatabaseMigrationHelper";

    /**
     * The unencrypted SDK instance is not kept: it only seeds unencryptedMapper, while the context
     * feeds both mappers.
     */
    public DatabaseMigrationHelper(
            Context context,
            SdkComponents unencryptedSdkInstance,
            SdkComponents encryptedSdkInstance,
            DatabaseAdapter unencryptedDbAdapter,
            DatabaseAdapter encryptedDbAdapter
    ) {
        // Each argument goes through ny7.i with its parameter name before any field is assigned.
        ny7.i(context, "context");
        ny7.i(unencryptedSdkInstance, "unencryptedSdkInstance");
        ny7.i(encryptedSdkInstance, "encryptedSdkInstance");
        ny7.i(unencryptedDbAdapter, "unencryptedDbAdapter");
        ny7.i(encryptedDbAdapter, "encryptedDbAdapter");

        this.encryptedSdk = encryptedSdkInstance;
        this.unencryptedDb = unencryptedDbAdapter;
        this.encryptedDb = encryptedDbAdapter;
        this.unencryptedMapper = new EntityMapper(context, unencryptedSdkInstance);
        this.encryptedMapper = new EntityMapper(context, encryptedSdkInstance);
    }

    /**
     * Runs the copies one after another on the calling thread. Each method catches Throwable, so
     * an error in one table does not keep the later tables from running.
     */
    public final void migrateAll() {
        migrateAttributeCache();
        migrateKeyStore();
        migrateDataPoints();
        migrateBatchData();
        migrateDeviceAttributes();
        migrateCrashData();
        migrateSyncedCrashes();
        migrateCustomDeviceAttributes();
    }

    /**
     * Copies ATTRIBUTE_CACHE. Rows are queried with the ColumnNames columns, read as
     * AttributeEntity by toAttribute and written through attributeToValues.
     */
    public final void migrateAttributeCache() {
        Cursor cursor = null;
        try {
            // The message is passed as a lambda rather than as a built string.
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateAttributeCacheTable() : will migrate data",
                    7,
                    null);

            // Every table here uses this same QueryRequest shape, and only the column list
            // changes.
            QueryRequest q = new QueryRequest(
                    ColumnNames.getColumns(), null, null, null, null, 0, 60, null);
            cursor = unencryptedDb.query("ATTRIBUTE_CACHE", q);
            // A null cursor or an empty table skips the loop, and the completion message is still
            // logged.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttributeEntity attr = unencryptedMapper.toAttribute(cursor);
                    // Rows are inserted one at a time with no transaction shown, so rows copied
                    // before an error stay in the target.
                    encryptedDb.insert("ATTRIBUTE_CACHE", encryptedMapper.attributeToValues(attr));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateAttributeCacheTable() : migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            // Any Throwable, including one from a mapper, ends this table's copy and is only
            // logged, so the caller never sees it.
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateAttributeCacheTable() : ",
                    4,
                    null);
        } finally {
            // Runs on success and failure alike, before the cursor is closed.
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateAttributeCacheTable() : Closing cursor",
                    7,
                    null);
            // The cursor is still null if the query threw or returned nothing.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies KEY_VALUE_STORE with KeyValueColumns, mapping rows through toKeyValue and
     * keyValueToValues. Error handling matches the other tables, without the closing-cursor log
     * line.
     */
    public final void migrateKeyStore() {
        Cursor cursor = null;
        try {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateKeyStoreTable() : will migrate data",
                    7,
                    null);

            QueryRequest q = new QueryRequest(KeyValueColumns.getColumns(), null, null, null, null, 0, 60, null);
            cursor = unencryptedDb.query("KEY_VALUE_STORE", q);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // The loop sits inside the try, so a failure on one row also stops the
                    // remaining rows of this table.
                    KeyValueEntity kv = unencryptedMapper.toKeyValue(cursor);
                    encryptedDb.insert("KEY_VALUE_STORE", encryptedMapper.keyValueToValues(kv));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateKeyStoreTable() : migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateKeyStoreTable() : ",
                    4,
                    null);
        } finally {
            // Closing here releases the cursor even when a row fails in the middle of the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies DATAPOINTS using DataPointColumns, with each row read by toDataPoint and written
     * through dataPointToValues.
     */
    public final void migrateDataPoints() {
        Cursor cursor = null;
        try {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateDataPointsTable() : will migrate data",
                    7,
                    null);

            QueryRequest q = new QueryRequest(DataPointColumns.getColumns(), null, null, null, null, 0, 60, null);
            // The same table name is read from unencryptedDb and written to encryptedDb.
            cursor = unencryptedDb.query("DATAPOINTS", q);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DataPointEntity dp = unencryptedMapper.toDataPoint(cursor);
                    encryptedDb.insert("DATAPOINTS", encryptedMapper.dataPointToValues(dp));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateDataPointsTable() : migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateDataPointsTable() : ",
                    4,
                    null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies BATCH_DATA. Rows become PendingPayload objects through toBatchEntity and go back out
     * through batchToValues.
     */
    public final void migrateBatchData() {
        Cursor cursor = null;
        try {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateBatchDataTable() : will migrate data",
                    7,
                    null);

            QueryRequest q = new QueryRequest(BatchDataColumns.getColumns(), null, null, null, null, 0, 60, null);
            cursor = unencryptedDb.query("BATCH_DATA", q);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each payload is converted and inserted before the cursor moves on, so only
                    // one row is held at a time.
                    PendingPayload batch = unencryptedMapper.toBatchEntity(cursor);
                    encryptedDb.insert("BATCH_DATA", encryptedMapper.batchToValues(batch));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateBatchDataTable() : migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateBatchDataTable() : ",
                    4,
                    null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies USERATTRIBUTES using AttributeColumns, mapping each row to a DeviceAttribute and back
     * with deviceAttributeToValues.
     */
    public final void migrateDeviceAttributes() {
        Cursor cursor = null;
        try {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateDeviceAttributesTable() : will migrate data",
                    7,
                    null);

            QueryRequest q = new QueryRequest(
                    AttributeColumns.getColumns(), null, null, null, null, 0, 60, null);
            cursor = unencryptedDb.query("USERATTRIBUTES", q);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each USERATTRIBUTES row is written before the next one is read.
                    DeviceAttribute attr = unencryptedMapper.toDeviceAttribute(cursor);
                    encryptedDb.insert("USERATTRIBUTES", encryptedMapper.deviceAttributeToValues(attr));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateDeviceAttributesTable() : migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            // The throwable is attached to this error log, while the progress messages pass null.
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateDeviceAttributesTable() : ",
                    4,
                    null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies CRASH_DATA through toCrashEntity and crashToValues. Its log messages say "started"
     * rather than "will migrate data".
     */
    public final void migrateCrashData() {
        Cursor cursor = null;
        try {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateCrashDataTable(): migration started",
                    7,
                    null);

            QueryRequest q = new QueryRequest(CrashDataColumns.getColumns(), null, null, null, null, 0, 60, null);
            // If the query throws, cursor stays null and the finally block has nothing to close.
            cursor = unencryptedDb.query("CRASH_DATA", q);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CrashEntity crash = unencryptedMapper.toCrashEntity(cursor);
                    encryptedDb.insert("CRASH_DATA", encryptedMapper.crashToValues(crash));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateCrashDataTable(): migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateCrashDataTable() : ",
                    4,
                    null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies SYNCED_CRASHES via SyncedCrashColumns, toSyncedCrash and syncedCrashToValues.
     * migrateAll runs it after CRASH_DATA.
     */
    public final void migrateSyncedCrashes() {
        Cursor cursor = null;
        try {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateSyncedCrashTable(): migration started",
                    7,
                    null);

            QueryRequest q = new QueryRequest(SyncedCrashColumns.getColumns(), null, null, null, null, 0, 60, null);
            cursor = unencryptedDb.query("SYNCED_CRASHES", q);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SyncedCrashEntity synced = unencryptedMapper.toSyncedCrash(cursor);
                    // A mapper error on any row ends the loop, and the SYNCED_CRASHES rows already
                    // inserted stay in place.
                    encryptedDb.insert("SYNCED_CRASHES", encryptedMapper.syncedCrashToValues(synced));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateSyncedCrashTable(): migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateSyncedCrashTable() : ",
                    4,
                    null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies CUSTOM_DEVICE_ATTRIBUTES, the last table in migrateAll, with toDeviceAttributeEntity
     * and deviceAttributeEntityToValues. These are different entity methods from the
     * USERATTRIBUTES copy.
     */
    public final void migrateCustomDeviceAttributes() {
        Cursor cursor = null;
        try {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateCustomDeviceAttributesTable(): will migrate data",
                    7,
                    null);

            QueryRequest q = new QueryRequest(CustomAttributeColumns.getColumns(), null, null, null, null, 0, 60, null);
            cursor = unencryptedDb.query("CUSTOM_DEVICE_ATTRIBUTES", q);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DeviceAttributeEntity attr = unencryptedMapper.toDeviceAttributeEntity(cursor);
                    encryptedDb.insert("CUSTOM_DEVICE_ATTRIBUTES", encryptedMapper.deviceAttributeEntityToValues(attr));
                } while (cursor.moveToNext());
            }
            Logger4.log(
                    encryptedSdk.getLogger(),
                    0,
                    null,
                    null,
                    () -> logTag + " migrateCustomDeviceAttributesTable(): migration completed",
                    7,
                    null);
        } catch (Throwable th) {
            Logger4.log(
                    encryptedSdk.getLogger(),
                    1,
                    th,
                    null,
                    () -> logTag + " migrateCustomDeviceAttributesTable() : ",
                    4,
                    null);
        } finally {
            // The close comes after the error log, so a logged failure still releases the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
