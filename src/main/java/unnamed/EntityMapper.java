/*
 * Converts each stored record type to and from Android database rows: the methods ending in
 * ToValues build ContentValues keyed by column name, and the to methods rebuild entities from a
 * Cursor by column position. Text fields that hold record content (key-value value, attribute
 * values, batch payload, inbox message, data point details) go through StorageUtils with the held
 * Context and SdkComponents. Names, keys, times, counters and crash traces are written as given
 * and read back without decryption. Each reader therefore depends on the query returning columns
 * in the exact order it indexes, and on the matching writer having used the same encrypt path.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Converts database rows to entities and entities to ContentValues; stored values
 * are encrypted on write and decrypted on read when enabled.
 */
public final class EntityMapper {
    /**
     * Both fields are handed unchanged to every encryptIfEnabled and decryptIfEnabled call;
     * nothing else here uses them.
     */
    public final Context context;
    public final SdkComponents sdkInstance;

    public EntityMapper(@NonNull Context context,
                        @NonNull SdkComponents sdkInstance) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    @NonNull
    public final ContentValues keyValueToValues(@NonNull KeyValueEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "entity");
        ContentValues contentValues = new ContentValues();
        // An id of -1 marks an entity with no row id yet; for example id 7 writes _id=7, while id
        // -1 writes no _id column at all.
        if (entity.getId() != -1) {
            contentValues.put("_id", Long.valueOf(entity.getId()));
        }
        contentValues.put("key", entity.getKey());
        // Only value is passed through encryptIfEnabled; key and timestamp are stored as given.
        contentValues.put("value", StorageUtils.encryptIfEnabled(this.context, this.sdkInstance, entity.getValue()));
        contentValues.put("timestamp", Long.valueOf(entity.getTimestamp()));
        return contentValues;
    }

    @NonNull
    public final KeyValueEntity toKeyValue(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Reads by position, so the query must return _id, key, value and timestamp at indexes 0
        // to 3 in that order.
        long j = cursor.getLong(0);
        String string = cursor.getString(1);
        // Kotlin's Intrinsics check throws a NullPointerException when the column holds NULL, so a
        // row with a null key fails here instead of producing an entity.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Context context = this.context;
        SdkComponents sdkComponents = this.sdkInstance;
        String string2 = cursor.getString(2);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // Decrypts the stored text to mirror the encryptIfEnabled call in keyValueToValues; a
        // value written with a different setting would not round-trip.
        String decryptIfEnabled = StorageUtils.decryptIfEnabled(context, sdkComponents, string2);
        long j2 = cursor.getLong(3);
        return new KeyValueEntity(j, string, decryptIfEnabled, j2);
    }

    @NonNull
    public final ContentValues attributeToValues(@NonNull AttributeEntity attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", attribute.getName());
        contentValues.put("value", StorageUtils.encryptIfEnabled(this.context, this.sdkInstance, attribute.getValue()));
        contentValues.put("last_tracked_time", Long.valueOf(attribute.getLastTrackedTime()));
        contentValues.put("datatype", attribute.getDataType());
        // The level is stored as its enum name and toAttribute turns it back with
        // AttributeLevel.valueOf, so renaming an AttributeLevel constant makes previously stored
        // rows fail to load.
        contentValues.put("attribute_level", attribute.getAttributeLevel().name());
        return contentValues;
    }

    @NonNull
    public final AttributeEntity toAttribute(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Index 0 is skipped; indexes 1 to 5 must be name, value, last_tracked_time, datatype and
        // attribute_level in that order.
        String string = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Context context = this.context;
        SdkComponents sdkComponents = this.sdkInstance;
        String string2 = cursor.getString(2);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        String decryptIfEnabled = StorageUtils.decryptIfEnabled(context, sdkComponents, string2);
        long j = cursor.getLong(3);
        String string3 = cursor.getString(4);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        String string4 = cursor.getString(5);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        // valueOf throws IllegalArgumentException when the stored text matches no constant name.
        return new AttributeEntity(string, decryptIfEnabled, j, string3, AttributeLevel.valueOf(string4));
    }

    @NonNull
    public final ContentValues batchToValues(@NonNull PendingPayload batchEntity) {
        Intrinsics.checkNotNullParameter(batchEntity, "batchEntity");
        ContentValues contentValues = new ContentValues();
        if (batchEntity.getId() != -1) {
            contentValues.put("_id", Long.valueOf(batchEntity.getId()));
        }
        // Only the payload is encrypted; retry_count and retry_reason are stored as given.
        contentValues.put("batch_data", StorageUtils.encryptIfEnabled(this.context, this.sdkInstance, batchEntity.getPayload()));
        contentValues.put("retry_count", Integer.valueOf(batchEntity.getRetryCount()));
        contentValues.put("retry_reason", batchEntity.getRetryReason());
        return contentValues;
    }

    @NonNull
    public final PendingPayload toBatchEntity(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        long j = cursor.getLong(0);
        Context context = this.context;
        SdkComponents sdkComponents = this.sdkInstance;
        String string = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String decryptIfEnabled = StorageUtils.decryptIfEnabled(context, sdkComponents, string);
        int i = cursor.getInt(2);
        String string2 = cursor.getString(3);
        // A NULL retry_reason becomes the text "[]", so the PendingPayload built here never gets a
        // null reason.
        if (string2 == null) {
            string2 = "[]";
        }
        return new PendingPayload(j, decryptIfEnabled, i, string2);
    }

    @NonNull
    public final DeviceAttributeEntity toDeviceAttributeEntity(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        String string = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Context context = this.context;
        SdkComponents sdkComponents = this.sdkInstance;
        String string2 = cursor.getString(2);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        String decryptIfEnabled = StorageUtils.decryptIfEnabled(context, sdkComponents, string2);
        // Index 4 holds the datatype and index 3 the tracked time; they are read in constructor
        // order (name, value, datatype, trackedTime, syncStatus), not column order.
        String string3 = cursor.getString(4);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        long j = cursor.getLong(3);
        int i = cursor.getInt(5);
        return new DeviceAttributeEntity(string, decryptIfEnabled, string3, j, i);
    }

    @NonNull
    public final ContentValues deviceAttributeEntityToValues(@NonNull DeviceAttributeEntity deviceAttributeEntity) {
        Intrinsics.checkNotNullParameter(deviceAttributeEntity, "deviceAttributeEntity");
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", deviceAttributeEntity.getName());
        contentValues.put("value", StorageUtils.encryptIfEnabled(this.context, this.sdkInstance, deviceAttributeEntity.getValue()));
        contentValues.put("tracked_time", Long.valueOf(deviceAttributeEntity.getTrackedTime()));
        contentValues.put("datatype", deviceAttributeEntity.getDataType());
        contentValues.put("sync_status", Integer.valueOf(deviceAttributeEntity.getSyncStatus()));
        return contentValues;
    }

    @NonNull
    public final ContentValues deviceAttributeToValues(@NonNull DeviceAttribute deviceAttribute) {
        Intrinsics.checkNotNullParameter(deviceAttribute, "deviceAttribute");
        ContentValues contentValues = new ContentValues();
        contentValues.put("attribute_name", deviceAttribute.getName());
        // These rows use attribute_name and attribute_value instead of the name and value columns
        // of deviceAttributeEntityToValues; toDeviceAttribute reads them back at indexes 1 and 2.
        contentValues.put("attribute_value", StorageUtils.encryptIfEnabled(this.context, this.sdkInstance, deviceAttribute.getValue()));
        return contentValues;
    }

    @NonNull
    public final DeviceAttribute toDeviceAttribute(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        String string = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Context context = this.context;
        SdkComponents sdkComponents = this.sdkInstance;
        String string2 = cursor.getString(2);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        return new DeviceAttribute(string, StorageUtils.decryptIfEnabled(context, sdkComponents, string2));
    }

    @NonNull
    public final ContentValues inboxToValues(@NonNull InboxEntity inboxEntity) {
        Intrinsics.checkNotNullParameter(inboxEntity, "inboxEntity");
        ContentValues contentValues = new ContentValues();
        if (inboxEntity.getId() != -1) {
            contentValues.put("_id", Long.valueOf(inboxEntity.getId()));
        }
        // Only msg is encrypted; time, click flag, expiry, tag and campaign id are stored as
        // given.
        contentValues.put("msg", StorageUtils.encryptIfEnabled(this.context, this.sdkInstance, inboxEntity.getMessage()));
        contentValues.put("gtime", Long.valueOf(inboxEntity.getTime()));
        contentValues.put("msgclicked", Integer.valueOf(inboxEntity.getMessageClicked()));
        contentValues.put("msgttl", Long.valueOf(inboxEntity.getExpiry()));
        contentValues.put("msg_tag", inboxEntity.getTag());
        contentValues.put("campaign_id", inboxEntity.getCampaignId());
        return contentValues;
    }

    @NonNull
    public final ContentValues dataPointToValues(@NonNull DataPointEntity dataPoint) {
        Intrinsics.checkNotNullParameter(dataPoint, "dataPoint");
        ContentValues contentValues = new ContentValues();
        if (dataPoint.getId() != -1) {
            contentValues.put("_id", Long.valueOf(dataPoint.getId()));
        }
        contentValues.put("gtime", Long.valueOf(dataPoint.getTime()));
        // details is encrypted while gtime stays a plain long.
        contentValues.put("details", StorageUtils.encryptIfEnabled(this.context, this.sdkInstance, dataPoint.getDetails()));
        return contentValues;
    }

    @NonNull
    public final DataPointEntity toDataPoint(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Expects _id at index 0, gtime at 1 and encrypted details at 2.
        long j = cursor.getLong(0);
        long j2 = cursor.getLong(1);
        Context context = this.context;
        SdkComponents sdkComponents = this.sdkInstance;
        String string = cursor.getString(2);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return new DataPointEntity(j, j2, StorageUtils.decryptIfEnabled(context, sdkComponents, string));
    }

    @NonNull
    public final ContentValues syncedCrashToValues(@NonNull SyncedCrashEntity syncedCrashEntity) {
        Intrinsics.checkNotNullParameter(syncedCrashEntity, "syncedCrashEntity");
        ContentValues contentValues = new ContentValues();
        if (syncedCrashEntity.getId() != -1) {
            // Crash ids are int, so _id is written as an Integer; -1 still means the column is
            // left out.
            contentValues.put("_id", Integer.valueOf(syncedCrashEntity.getId()));
        }
        // trace is stored unencrypted and toSyncedCrash reads it back without decrypting, so the
        // pair stays symmetric.
        contentValues.put("trace", syncedCrashEntity.getTrace());
        contentValues.put("synced_time", Long.valueOf(syncedCrashEntity.getSyncedTime()));
        return contentValues;
    }

    @NonNull
    public final SyncedCrashEntity toSyncedCrash(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        int i = cursor.getInt(0);
        String string = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return new SyncedCrashEntity(i, string, cursor.getLong(2));
    }

    @NonNull
    public final ContentValues crashToValues(@NonNull CrashEntity crashDataEntity) {
        Intrinsics.checkNotNullParameter(crashDataEntity, "crashDataEntity");
        ContentValues contentValues = new ContentValues();
        if (crashDataEntity.getId() != -1) {
            contentValues.put("_id", Integer.valueOf(crashDataEntity.getId()));
        }
        // As with synced crashes, trace and crash_id are stored as given with no encryption.
        contentValues.put("trace", crashDataEntity.getTrace());
        contentValues.put("crash_time", Long.valueOf(crashDataEntity.getCrashTime()));
        contentValues.put("crash_id", crashDataEntity.getCrashId());
        return contentValues;
    }

    @NonNull
    public final CrashEntity toCrashEntity(@NonNull Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Expects _id, trace, crash_time and crash_id at indexes 0 to 3; a NULL trace or crash_id
        // throws in the checks below.
        int i = cursor.getInt(0);
        String string = cursor.getString(1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        long j = cursor.getLong(2);
        String string2 = cursor.getString(3);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        return new CrashEntity(i, string, j, string2);
    }
}
