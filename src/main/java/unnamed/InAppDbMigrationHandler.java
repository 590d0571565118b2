/*
 * Copies in-app campaign rows and stats rows from an unencrypted database into an encrypted one. b
 * checks its arguments and builds one data mapper for each SDK instance, then migrates INAPP_V3
 * and after it INAPP_STATS. Each row is read from the cursor with the unencrypted mapper and
 * written back as content values with the encrypted mapper. Each table logs start, completion or
 * error through Logger, and catches its own failure, so the stats table is still migrated after
 * the campaign table fails.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.moengage.core.internal.model.storage.DBMigrationHandler;

public final class InAppDbMigrationHandler implements DBMigrationHandler {
  /**
   * Prefix for every log message that the static helpers below build.
   */
  public final String tag = "InApp_10.3.0_DatabaseMigrationHelper";

  /**
   * The log message builders take the handler as a parameter and read its tag; the logging lambdas
   * call them.
   */
  public static final String inAppStatsErrorMessage(InAppDbMigrationHandler handler) {
    return handler.tag + " migrateInAppStatsTable() : ";
  }

  public static final String inAppStatsCompletedMessage(InAppDbMigrationHandler handler) {
    return handler.tag + " migrateInAppStatsTable() : migration completed";
  }

  public static final String inAppStatsStartMessage(InAppDbMigrationHandler handler) {
    return handler.tag + " migrateInAppStatsTable() : will migrate data";
  }

  public static final String inAppV3ErrorMessage(InAppDbMigrationHandler handler) {
    return handler.tag + " migrateInAppV3Table() : ";
  }

  public static final String inAppV3CompletedMessage(InAppDbMigrationHandler handler) {
    return handler.tag + " migrateInAppV3Table() : migration completed";
  }

  public static final String inAppV3StartMessage(InAppDbMigrationHandler handler) {
    return handler.tag + " migrateInAppV3Table() : will migrate data";
  }

  @Override
  public void a(SdkComponents previousSdkInstance, DatabaseAdapter unencryptedDbAdapter,
                DatabaseAdapter encryptedDbAdapter) {
    // This overload copies no tables itself and passes everything to DBMigrationHandler.a_2.a.
    DBMigrationHandler.a_2.a(
            this,
            previousSdkInstance,
            unencryptedDbAdapter,
            encryptedDbAdapter);
  }

  @Override
  public void b(Context context, SdkComponents previousSdkInstance,
                SdkComponents encryptedSdkInstance, DatabaseAdapter unencryptedDbAdapter,
                DatabaseAdapter encryptedDbAdapter) {
    NullChecks.checkParameterNotNull(context, "context");
    NullChecks.checkParameterNotNull(previousSdkInstance, "previousSdkInstance");
    NullChecks.checkParameterNotNull(encryptedSdkInstance, "encryptedSdkInstance");
    NullChecks.checkParameterNotNull(unencryptedDbAdapter, "unencryptedDbAdapter");
    NullChecks.checkParameterNotNull(encryptedDbAdapter, "encryptedDbAdapter");

    // The reading mapper is built for the previous instance and the writing mapper for the
    // encrypted instance, so rows are decoded and re-encoded for different instances.
    InAppDataMapper unencryptedSdkDataMapper = new InAppDataMapper(context, previousSdkInstance);
    InAppDataMapper encryptedSdkDataMapper = new InAppDataMapper(context, encryptedSdkInstance);
    // Campaigns are migrated before stats; neither step depends on the other succeeding.
    migrateInAppV3Table(encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter,
            unencryptedSdkDataMapper, encryptedSdkDataMapper);
    migrateInAppStatsTable(encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter,
            unencryptedSdkDataMapper, encryptedSdkDataMapper);
  }

  public final void migrateInAppStatsTable(SdkComponents sdkInstance,
                                           DatabaseAdapter unencryptedDbAdapter, DatabaseAdapter encryptedDbAdapter,
                                           InAppDataMapper unencryptedSdkDataMapper, InAppDataMapper encryptedSdkDataMapper) {
    // Declared outside the try so the finally block can close it even when the query or an insert
    // fails.
    Cursor cursor = null;

    try {
      Logger.log(sdkInstance.getLogger(), 0, null, null, () -> {
        return inAppStatsStartMessage(this);
      }, 7, null);
      cursor = unencryptedDbAdapter.query("INAPP_STATS", new QueryRequest(InAppStatsContract.getProjection(),
              null, null, null,
              null, 0, 60, null));
      // A null or empty cursor inserts nothing but still logs completion.
      if (cursor != null && cursor.moveToFirst()) {
        do {
          // Rows are inserted one at a time; an exception partway stops the loop, keeps the rows
          // already inserted and goes to the error log.
          encryptedDbAdapter.insert("INAPP_STATS",
                  encryptedSdkDataMapper.statsToContentValues(unencryptedSdkDataMapper.statsFromCursor(cursor)));
        } while (cursor.moveToNext());
      }

      Logger.log(sdkInstance.getLogger(), 0, null, null, () -> {
        return inAppStatsCompletedMessage(this);
      }, 7, null);
    } catch (Throwable throwable) {
      // Catching Throwable keeps any failure from reaching the caller; it is only logged.
      Logger.log(sdkInstance.getLogger(), 1, throwable, null, () -> {
        return inAppStatsErrorMessage(this);
      }, 4, null);
    } finally {
      // Runs on success and on failure, so the cursor is closed exactly once.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  public final void migrateInAppV3Table(SdkComponents sdkInstance,
                                        DatabaseAdapter unencryptedDbAdapter,
                                        DatabaseAdapter encryptedDbAdapter,
                                        InAppDataMapper unencryptedSdkDataMapper, InAppDataMapper encryptedSdkDataMapper) {
    Cursor cursor = null;

    try {
      Logger.log(sdkInstance.getLogger(), 0, null, null, () -> {
        return inAppV3StartMessage(this);
      }, 7, null);
      cursor = unencryptedDbAdapter.query("INAPP_V3", new QueryRequest(InAppV3Contract.getProjection(), null, null, null, null, 0, 60, null));
      if (cursor != null && cursor.moveToFirst()) {
        do {
          // Same row-by-row copy as the stats table, using the campaign mapping methods.
          encryptedDbAdapter.insert("INAPP_V3",
                  encryptedSdkDataMapper.campaignToContentValues(unencryptedSdkDataMapper.campaignFromCursor(cursor)));
        } while (cursor.moveToNext());
      }

      Logger.log(sdkInstance.getLogger(), 0, null, null, () -> {
        return inAppV3CompletedMessage(this);
      }, 7, null);
    } catch (Throwable throwable) {
      Logger.log(sdkInstance.getLogger(), 1, throwable, null, () -> {
        return inAppV3ErrorMessage(this);
      }, 4, null);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
