/*
 * Stores and queries crash records in two local tables: CRASH_DATA for captured crashes and
 * SYNCED_CRASHES for crashes already sent. Both go through the storage adapter taken from the data
 * accessor. Every public operation logs its entry at level 0 and runs inside try/catch. On any
 * Throwable it logs at level 1 with the exception and returns false, 0 or an empty list instead of
 * propagating. The KeyValueMapper converts records to ContentValues and back from cursors. The log
 * helpers only build message text, which is handed to the logger as lambdas.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.moengage.core.internal.repository.local.CrashTrackerLocalRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CrashTrackerLocalRepositoryImpl implements CrashTrackerLocalRepository {
    private final StorageAccessor dataAccessor;
    private final KeyValueMapper crashDataMapper;
    private final DatabaseAdapter localStorage;
    private final SdkInstance2 sdkInstance;
    /**
     * Prefix for every message produced by the log helpers below.
     */
    private final String tag;


public CrashTrackerLocalRepositoryImpl(Context context, StorageAccessor dataAccessor, SdkInstance2 sdkInstance) {
    Checks.checkNotNullParameter(context, "context");
    Checks.checkNotNullParameter(dataAccessor, "dataAccessor");
    Checks.checkNotNullParameter(sdkInstance, "sdkInstance");
    this.dataAccessor = dataAccessor;
    this.sdkInstance = sdkInstance;
    this.tag = "Core_CrashTrackerLocalRepositoryImpl";
    this.crashDataMapper = new KeyValueMapper(context, sdkInstance);
    // The adapter is captured once here. deleteExpiredSyncedCrashes fetches it again from
    // dataAccessor on each call instead.
    this.localStorage = dataAccessor.getLocalStorage();
    }

    /**
     * Each log helper returns the tag plus a method name. Failure variants give the same or nearly
     * the same text as their entry variants; the level and the exception passed with them tell the
     * two apart.
     */
    private final String logSaveCrashDataFailure() {
        return this.tag + " saveCrashData(): ";
    }    private final String logStoreSyncedCrashData() {
        return this.tag + " storeSyncedCrashData(): ";
    }    private final String logStoreSyncedCrashDataFailure() {
        return this.tag + " storeSyncedCrashData(): ";
    }    private final String logDeleteAllCrashData() {
        return this.tag + " deleteAllCrashData(): ";
    }    private final String logDeleteAllCrashDataFailure() {
        return this.tag + " deleteAllCrashData(): ";
    }    private final String logDeleteAllSyncedCrashes() {
        return this.tag + " deleteAllSyncedCrashes(): ";
    }    private final String logDeleteAllSyncedCrashesFailure() {
        return this.tag + " deleteAllSyncedCrashes(): ";
    }    private final String logDeleteCrashData() {
        return this.tag + " deleteCrashData(): ";
    }    private final String logDeleteCrashDataFailure() {
        return this.tag + " deleteCrashData(): ";
    }    private final String logDeleteExpiredSyncedCrashes() {
        return this.tag + " deleteExpiredSyncedCrashes(): ";
    }    private final String logDeleteExpiredSyncedCrashesFailure() {
        return this.tag + " deleteExpiredSyncedCrashes(): ";
    }
    private final String logGetCrashData() {
        return this.tag + " getCrashData(): ";
    }    private final String logGetCrashDataEmpty() {
        return this.tag + " getCrashData(): Empty Cursor";
    }


    private final String logGetDataPoints() {
        return this.tag + " getDataPoints(): ";
    }



    private final String logIsCrashDataSaved() {
        return this.tag + " isCrashDataSaved() : ";
    }    private final String logIsCrashDataSavedFailure() {
        return this.tag + " isCrashDataSaved(): ";
    }    private final String logIsCrashSynced() {
        return this.tag + " isCrashSynced() : ";
    }    private final String logIsCrashSyncedFailure() {
        return this.tag + " isCrashSynced(): ";
    }    private final String logSaveCrashData() {
        return this.tag + " saveCrashData(): ";
    }    @Override
    public boolean saveCrashData(CrashDataRecord crashDataEntity) {
        Checks.checkNotNullParameter(crashDataEntity, "crashDataEntity");
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logSaveCrashData();
            }, 7, null);

            // A result of -1 from insert counts as failure, and any other value counts as success.
            return this.localStorage.insert("CRASH_DATA", this.crashDataMapper.toContentValues(crashDataEntity)) != -1;
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logSaveCrashDataFailure();
                }, 4, null);
            return false;
        }
    }

    @Override
    public boolean storeSyncedCrashData(SyncedCrashRecord syncedCrashEntity) {
        Checks.checkNotNullParameter(syncedCrashEntity, "syncedCrashEntity");
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logStoreSyncedCrashData();
            }, 7, null);
            // Same success rule as saveCrashData, applied to the synced-crash table and its own
            // ContentValues mapping.
            return this.localStorage.insert("SYNCED_CRASHES", this.crashDataMapper.toSyncedContentValues(syncedCrashEntity)) != -1;
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logStoreSyncedCrashDataFailure();
            }, 4, null);
            return false;
        }
    }

    @Override
    public boolean deleteAllCrashData() {
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logDeleteAllCrashData();
            }, 7, null);
            // Only -1 counts as failure, so clearing an already empty table still returns true.
            return this.localStorage.deleteAll("CRASH_DATA") != -1;
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logDeleteAllCrashDataFailure();
            }, 4, null);
            return false;
        }
    }

    @Override
    public int deleteCrashData(List crashDataEntities) {
        Checks.checkNotNullParameter(crashDataEntities, "crashDataEntities");
        int iDelete = 0;
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logDeleteCrashData();
            }, 7, null);
            Iterator it = crashDataEntities.iterator();


            while (it.hasNext()) {
                int iDelete2 = this.localStorage.delete("CRASH_DATA", new NameAndValues("_id = ?", new String[]{String.valueOf(((CrashDataRecord)it.next()).getId())}));
                if (iDelete2 != -1) {
                    iDelete += iDelete2;
                }
            }
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logDeleteCrashDataFailure();
            }, 4, null);

        }
        return iDelete;
    }

    @Override
    public boolean deleteExpiredSyncedCrashes(long timeMillis) {
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logDeleteExpiredSyncedCrashes();
            }, 7, null);
            // Removes synced rows with synced_time at or before timeMillis minus the configured
            // retention duration. Both values are subtracted directly, so they must share a unit.
            // Example: timeMillis 10000 with retention 3000 deletes rows whose synced_time is 7000
            // or less.
            return this.dataAccessor.getLocalStorage().delete("SYNCED_CRASHES", new NameAndValues("synced_time <= ? ", new String[]{String.valueOf(timeMillis - this.sdkInstance.getConfig().getDataRetention().getDuration())})) != -1;
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logDeleteExpiredSyncedCrashesFailure();
            }, 4, null);
            return false;
        }
    }

    @Override
    public List getCrashData(int maxCount) {
        List listA;
        Cursor cursorQuery = null;
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logGetCrashData();
            }, 7, null);

        // Rows come back oldest first by crash_time, capped at maxCount.
        cursorQuery = this.localStorage.query("CRASH_DATA", new QueryOptions(CrashDataTable.projection(), null, null, null, "crash_time ASC", maxCount, 12, null));

        // A null cursor and a cursor with no rows both give an empty list, logged as an empty
        // cursor.
        if (cursorQuery == null || !cursorQuery.moveToFirst()) {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logGetCrashDataEmpty();
            }, 7, null);
            listA = CollectionsKt.l();
        } else {
            List listC = CollectionsKt.c();
            // The do/while reads the row moveToFirst already positioned on, then advances until
            // moveToNext returns false.
            do {
                listC.add(this.crashDataMapper.fromCursor(cursorQuery));
            } while (cursorQuery.moveToNext());
            // Each mapped record is then copied into a CrashData carrying the same id, crash time,
            // trace and data.
            Iterable listA2 = (Iterable) CollectionsKt.a(listC);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(listA2, 10));
            Iterator it = listA2.iterator();
            while (it.hasNext()) {
                CrashDataRecord record = (CrashDataRecord) it.next();
                arrayList.add(new CrashData(record.getId(), record.getCrashTime(), record.getTrace(), record.getData()));
            }
            listA = arrayList;
        }
    } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logGetDataPoints();
            }, 4, null);
            listA = CollectionsKt.l();
        } finally {
            // The cursor is closed whether the query returned rows, returned none or threw.
            if (cursorQuery != null) {
            cursorQuery.close();

        }
    }
    return listA;
    }

    @Override
    public boolean isCrashSynced(String crashHash) {
        Checks.checkNotNullParameter(crashHash, "crashHash");
        Cursor cursorQuery = null;
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logIsCrashSynced();
            }, 7, null);
            // Matches SYNCED_CRASHES rows whose trace equals the given hash. Any count above zero
            // means the crash was synced.
            cursorQuery = this.localStorage.query("SYNCED_CRASHES", new QueryOptions(SyncedCrashTable.projection(), new NameAndValues("trace = ?", new String[]{crashHash.toString()}), null, null, null, 0, 60, null));


            return (cursorQuery == null || cursorQuery.getCount() == 0) ? false : true;
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logIsCrashSyncedFailure();
            }, 4, null);
        return false;

    } finally {
        // The finally runs after the return value is computed, so getCount is read before the
        // cursor closes.
        if (cursorQuery != null) {

            cursorQuery.close();
        }
    }
    }

    @Override
    public boolean deleteAllSyncedCrashes() {
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logDeleteAllSyncedCrashes();
            }, 7, null);
            // Same -1 rule as deleteAllCrashData, applied to the synced table.
            return this.localStorage.deleteAll("SYNCED_CRASHES") != -1;
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logDeleteAllSyncedCrashesFailure();
            }, 4, null);
            return false;
        }
    }
    
    @Override
    public boolean isCrashDataSaved(String crashStackTrace) {
        Checks.checkNotNullParameter(crashStackTrace, "crashStackTrace");
        Cursor cursorQuery = null;
        try {
            Logger3.log$default(this.sdkInstance.logger, 0, null, null, () -> {
                return logIsCrashDataSaved();
            }, 7, null);
            // The lookup uses the exact trace text, so a crash counts as saved only if its stack
            // trace string matches a stored one character for character.
            cursorQuery = this.localStorage.query("CRASH_DATA", new QueryOptions(CrashDataTable.projection(), new NameAndValues("trace = ?", new String[]{crashStackTrace}), null, null, null, 0, 60, null));
            return (cursorQuery == null || cursorQuery.getCount() == 0) ? false : true;
        } catch (Throwable th) {
            Logger3.log$default(this.sdkInstance.logger, 1, th, null, () -> {
                return logIsCrashDataSavedFailure();
            }, 4, null);
            return false;

    } finally {
            if (cursorQuery != null) {

                cursorQuery.close();
            }
        }
    }
}
