package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class SqliteSchemaUtils {

    public static final boolean isFieldExists(final SdkComponents sdkInstance, SQLiteDatabase database, String str, final String str2) {
        Logger7.log(sdkInstance.getLogger(), 0, null, null,
                () -> "Core_DatabaseUtils isFieldExists() : TableName: " + str + ", Field Name: " + str2, 7, null);

        Cursor rawQuery = database.rawQuery("PRAGMA table_info(" + str + ")", null);

        // Collects every column name first; the match happens only after the cursor is closed.
        List arrayList = new ArrayList();
        try {
            if (rawQuery.moveToFirst()) {
                do {
                    int columnIndex = rawQuery.getColumnIndex("name");
                    // getColumnIndex gives -1 when the result has no name column; such rows add
                    // nothing.
                    if (columnIndex != -1) {
                        String string = rawQuery.getString(columnIndex);
                        arrayList.add(string);
                    }
                } while (rawQuery.moveToNext());
            } else {
                Logger7.log(sdkInstance.getLogger(), 0, null, null,
                        () -> "Core_DatabaseUtils isFieldExists() : No info found for table.", 7, null);
            }
        } catch (Throwable e) {
            // A read error is logged, not thrown, and the check runs on the names gathered so far;
            // a missing table yields no rows, so false.
            Logger7.log(sdkInstance.getLogger(), 1, e, null,
                    () -> "Core_DatabaseUtils isFieldExists() : ", 4, null);
        } finally {
            rawQuery.close();
        }
        // Matching uses equals, so "ID" does not match a column named "id".
        return arrayList.contains(str2);
    }

    public static final boolean tableExists(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        try {
            // Indexes and triggers also list their table in tbl_name; DISTINCT folds such rows,
            // and any row at all means true.
            cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
