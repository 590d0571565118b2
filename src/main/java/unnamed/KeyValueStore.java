/*
 * Stores values by string key in the KEY_VALUE_STORE table through a DatabaseAdapter, converting
 * records with KeyValueMapper. put looks the key up with get, then either updates that row,
 * reusing its a() value, or inserts a new record built with -1L. Values are saved as their
 * toString() text together with n0f.b(). insert, update, get and put catch any Throwable and log
 * it under the "Core_KeyValueStore" tag instead of throwing; delete does not.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

public final class KeyValueStore {
    private final DatabaseAdapter dbAdapter;
    private final tsc sdkInstance;
    private final String tag;
    private final KeyValueMapper mapper;

    public KeyValueStore(Context context, DatabaseAdapter dbAdapter, tsc sdkInstance) {
        v17.h(context, "context");
        v17.h(dbAdapter, "dbAdapter");
        v17.h(sdkInstance, "sdkInstance");
        this.dbAdapter = dbAdapter;
        this.sdkInstance = sdkInstance;
        this.tag = "Core_KeyValueStore";
        this.mapper = new KeyValueMapper(context, sdkInstance);
    }

    private static final String logInsert(KeyValueStore store) {
        return store.tag + " insert() : ";
    }

    private final void insert(String key, Object value) {
        try {
            this.dbAdapter.e("KEY_VALUE_STORE", this.mapper.j(new KeyValueRecord(-1L, key, value.toString(), n0f.b())));
        } catch (Throwable error) {
            SdkLogger.e(this.sdkInstance.d, 1, error, null, () -> logInsert(this), 4, null);
        }
    }

    private static final String logUpdate(KeyValueStore store) {
        return store.tag + " update() : ";
    }

    private final void update(KeyValueRecord record) {
        try {
            // The where clause matches on the record's key, so every row with that key gets the
            // mapped values.
            this.dbAdapter.h("KEY_VALUE_STORE", this.mapper.j(record), new NameAndValues("key = ? ", new String[]{record.b()}));
        } catch (Throwable error) {
            SdkLogger.e(this.sdkInstance.d, 1, error, null, () -> logUpdate(this), 4, null);
        }
    }

    public final void delete(String key) {
        v17.h(key, "key");
        // There is no try/catch here, so any failure from the adapter reaches the caller.
        this.dbAdapter.c("KEY_VALUE_STORE", new NameAndValues("key = ?", new String[]{key}));
    }

    private static final String logGet(KeyValueStore store) {
        return store.tag + " get() : ";
    }

    public final KeyValueRecord get(String key) {
        v17.h(key, "key");
        Cursor cursor = null;
        KeyValueRecord record = null;
        try {
            cursor = this.dbAdapter.f("KEY_VALUE_STORE", new xlb(pa7.a(), new NameAndValues("key = ? ", new String[]{key}), null, null, null, 0, 60, null));
            // Only the first matching row is mapped. A null or empty cursor leaves record null.
            if (cursor != null && cursor.moveToFirst()) {
                record = this.mapper.p(cursor);
            }
        } catch (Throwable error) {
            // On failure the finally block closes the cursor before null is returned. The success
            // path closes it below instead.
            try {
                SdkLogger.e(this.sdkInstance.d, 1, error, null, () -> logGet(this), 4, null);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return record;
    }

    private static final String logPut(KeyValueStore store) {
        return store.tag + " put() : ";
    }

    public final void put(String key, Object value) {
        v17.h(key, "key");
        v17.h(value, "value");
        try {
            // get catches its own errors and returns null, so a failed lookup leads to an insert
            // rather than an update.
            KeyValueRecord existing = get(key);
            if (existing != null) {
                update(new KeyValueRecord(existing.a(), key, value.toString(), n0f.b()));
            } else {
                insert(key, value);
            }
        } catch (Throwable error) {
            SdkLogger.e(this.sdkInstance.d, 1, error, null, () -> logPut(this), 4, null);
        }
    }
}
