/*
 * Derives per-instance storage names, clears encrypted preferences, encrypts or decrypts strings
 * when storage encryption is configured, and migrates databases when the encryption state changes.
 * Each name helper returns a fixed base name for the default instance and otherwise appends "_"
 * plus the instance name. handleStorageConfigurationChange reads the previous and current
 * encryption states and the required adapters from the event's data store. It then calls the
 * migration handler either inline or through the SDK task handler. Migration and clearing catch
 * every Throwable and log it instead of rethrowing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.moengage.core.internal.model.storage.DBMigrationHandler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class StorageUtils {

    /**
     * Prefix shared by every clear-storage log message below.
     */
    public static final String LOG_TAG = "Core_StorageUtils";

    /**
     * Example: the default instance gets the plain encrypted name, and an instance named eu gets
     * that name followed by "_eu".
     */
    public static final String getEncryptedPrefsName(InstanceMeta instanceMeta) {
        Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
        if (instanceMeta.isDefaultInstance()) {
            return "pref_moe_encrypted";
        }
        return "pref_moe_encrypted_" + instanceMeta.getInstanceName();
    }

    /**
     * Uses the same default-or-suffixed scheme, read from the SDK components' instance meta; e.g.
     * an instance named eu gets the base key plus "_eu".
     */
    public static final String getSharedPrefKeyName(SdkComponents sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        if (sdkInstance.getInstanceMeta().isDefaultInstance()) {
            return "MoEngageSharedPrefKey";
        }
        return "MoEngageSharedPrefKey_" + sdkInstance.getInstanceMeta().getInstanceName();
    }

    public static final SharedPreferences getSharedPreferencesByName(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; the following check
        // turns an unexpected platform null into an exception here.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    public static final String getSharedPrefName(InstanceMeta instanceMeta, SharedPrefState sharedPrefState) {
        Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
        Intrinsics.checkNotNullParameter(sharedPrefState, "sharedPrefState");
        // Only NON_ENCRYPTED selects the plain file name; every other state falls through to the
        // encrypted name.
        switch (sharedPrefState) {
            case NON_ENCRYPTED:
                return getNonEncryptedPrefName(instanceMeta);
            default:
                return getEncryptedPrefsName(instanceMeta);
        }
    }

    /**
     * Wraps the migration in a Runnable so the same body can run on the caller's thread or be
     * handed to the task handler, depending on data.isAsync().
     */
    public static final void handleStorageConfigurationChange(final Context context, final SdkComponents sdkInstance, final SdkTrackingStateEvent data, final String tag, final DBMigrationHandler dbMigrationHandler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dbMigrationHandler, "dbMigrationHandler");
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    Logger.log$default(sdkInstance.getLogger(), 0, null, null, new ConfigChangeLog(tag), 7, null);
                    String previousState = data.getDataStore().getString("previousStorageEncryptionState");
                    String currentState = data.getDataStore().getString("currentStorageEncryptionState");
                    // Nothing migrates when the two stored states are equal, including when both
                    // are null.
                    if (!Intrinsics.areEqual(previousState, currentState)) {
                        // Both adapters are fetched before the direction is known; if either is
                        // missing, getRequiredData throws IllegalArgumentException, and the catch
                        // below logs it and drops the migration.
                        DatabaseAdapter unEncryptedAdapter = (DatabaseAdapter) StorageUtils.getRequiredData(data, "unEncryptedDBAdapter");
                        DatabaseAdapter encryptedAdapter = (DatabaseAdapter) StorageUtils.getRequiredData(data, "encryptedDBAdapter");
                        // A move to ENCRYPTED passes the unencrypted and encrypted adapters to
                        // handler method a. A move to NON_ENCRYPTED also needs the previous SDK
                        // instance and the context for method b. Any other current value does
                        // nothing.
                        if (Intrinsics.areEqual(currentState, "ENCRYPTED")) {
                            dbMigrationHandler.a(sdkInstance, unEncryptedAdapter, encryptedAdapter);
                        } else if (Intrinsics.areEqual(currentState, "NON_ENCRYPTED")) {
                            SdkComponents previousInstance = (SdkComponents) StorageUtils.getRequiredData(data, "previousStorageSdkInstance");
                            dbMigrationHandler.b(context, previousInstance, sdkInstance, unEncryptedAdapter, encryptedAdapter);
                        }
                    }
                } catch (Throwable th) {
                    // Catching Throwable stops a failed migration from reaching the task handler
                    // or the caller; the error is only logged, together with the throwable.
                    Logger.log$default(sdkInstance.getLogger(), 1, th, null, new ConfigChangeErrorLog(tag), 4, null);
                }
            }
        };
        // The builder is read only by the job branches, which take its delay and timeout for the
        // Task.
        TaskDispatch.Builder builder = new TaskDispatch.Builder();
        if (data.isAsync()) {
            // The selector is the constant SUBMIT_RUNNABLE, so asynchronous work is handed to the
            // task handler's submitRunnable.
            switch (ExecutorAction.SUBMIT_RUNNABLE) {
                case EXECUTE_JOB:
                    TaskDispatch.TaskParams params = (TaskDispatch.TaskParams) (Object) builder;
                    Task executeTask = new Task(params.getDelay(), params.getTimeout(), runnable);
                    sdkInstance.getTaskHandler().executeJob(executeTask);
                    break;
                case EXECUTE_RUNNABLE:
                    sdkInstance.getTaskHandler().executeRunnable(runnable);
                    break;
                case SUBMIT_JOB:
                    TaskDispatch.TaskParams params2 = (TaskDispatch.TaskParams) (Object) builder;
                    Task submitTask = new Task(params2.getDelay(), params2.getTimeout(), runnable);
                    sdkInstance.getTaskHandler().submitJob(submitTask);
                    break;
                case SUBMIT_RUNNABLE:
                    sdkInstance.getTaskHandler().submitRunnable(runnable);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            // Synchronous events run the whole migration on the calling thread before this method
            // returns.
            runnable.run();
        }
    }

    /**
     * Thin alias for getRequiredObject, used for the adapters and the previous SDK instance.
     */
    public static final Object getRequiredData(SdkTrackingStateEvent sdkTrackingStateEvent, String str) {
        return getRequiredObject(sdkTrackingStateEvent, str);
    }

    public static final Object getRequiredObject(SdkTrackingStateEvent sdkTrackingStateEvent, String str) {
        // Throws instead of returning null so callers can cast at once; e.g. a missing
        // "encryptedDBAdapter" key gives "Required object for encryptedDBAdapter can't be null".
        Object object = sdkTrackingStateEvent.getDataStore().getObject(str);
        if (object == null) {
            throw new IllegalArgumentException("Required object for " + str + " can't be null");
        }
        return object;
    }

    /**
     * Deletes this instance's encrypted preferences file and logs each step; any failure,
     * including a bad name lookup, is logged and not thrown.
     */
    public static final void clearEncryptedSharedPreferences(final Context context, final SdkComponents sdkInstance) {
        try {
            Logger.log$default(sdkInstance.getLogger(), 0, null, null, () -> clearSharedPreferencesStartLog(), 7, null);
            // The name is computed once and captured by the delete-log lambda, so the log shows
            // the exact file passed to deleteSharedPreferencesByName.
            final String name = getEncryptedPrefsName(sdkInstance.getInstanceMeta());
            Logger.log$default(sdkInstance.getLogger(), 0, null, null, () -> clearSharedPreferencesDeleteLog(name), 7, null);
            deleteSharedPreferencesByName(context, name);
        } catch (Throwable th) {
            Logger.log$default(sdkInstance.getLogger(), 1, th, null, () -> clearSharedPreferencesErrorLog(), 4, null);
        }
    }

    /**
     * Message builders for the lambdas above, so each text is built only when its lambda is
     * invoked.
     */
    public static final String clearSharedPreferencesStartLog() {
        return LOG_TAG + " clearEncryptedSharedPreferences(): clearing shared preferences";
    }

    public static final String clearSharedPreferencesDeleteLog(String name) {
        return LOG_TAG + " clearEncryptedSharedPreferences(): deleting shared preferences : " + name;
    }

    public static final String clearSharedPreferencesErrorLog() {
        return LOG_TAG + " clearEncryptedSharedPreferences(): ";
    }

    /**
     * Adds start and completion logs around clearEncryptedSharedPreferences. That call catches its
     * own errors, so the completion message is still logged after a failed delete.
     */
    public static final void clearEncryptedStorage(Context context, SdkComponents sdkComponents) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkComponents, "sdkInstance");
        try {
            Logger.log$default(sdkComponents.getLogger(), 0, null, null, () -> clearEncryptedStorageStartLog(), 7, null);
            clearEncryptedSharedPreferences(context, sdkComponents);
            Logger.log$default(sdkComponents.getLogger(), 0, null, null, () -> clearEncryptedStorageCompletedLog(), 7, null);
        } catch (Throwable th) {
            Logger.log$default(sdkComponents.getLogger(), 1, th, null, () -> clearEncryptedStorageErrorLog(), 4, null);
        }
    }

    public static final String clearEncryptedStorageStartLog() {
        return LOG_TAG + " clearEncryptedStorage(): will clear storage";
    }

    public static final String clearEncryptedStorageCompletedLog() {
        return LOG_TAG + " clearEncryptedStorage(): completed";
    }

    public static final String clearEncryptedStorageErrorLog() {
        return LOG_TAG + " clearEncryptedStorage(): ";
    }

    /**
     * Uses AES-256-GCM with a key made from the UTF-8 bytes of the string that
     * EncryptionKeyProvider returns for this context and instance.
     */
    public static final String encryptData(Context context, SdkComponents sdkInstance, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoManager cryptoManager = CryptoManager.INSTANCE;
        CryptographyAlgorithm algorithm = CryptographyAlgorithm.AES_256_GCM;
        byte[] key = new EncryptionKeyProvider().getEncryptionKey(context, sdkInstance).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(key, "getBytes(...)");
        cryptoManager.encrypt(algorithm, key, data);
        // The result is not used; this always ends in a NullPointerException.
        throw null;
    }

    /**
     * Returns the input unchanged when the init config's storage encryption is disabled; only
     * enabled configs reach encryptData.
     */
    public static final String encryptIfEnabled(Context context, SdkComponents sdkComponents, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkComponents, "sdkInstance");
        Intrinsics.checkNotNullParameter(str, "data");
        if (!sdkComponents.getInitConfig().getStorageConfig().getEncryptionConfig().isEnabled()) {
            return str;
        }
        return encryptData(context, sdkComponents, str);
    }

    /**
     * The boolean returned by deleteDatabase is dropped, so a database that did not exist is not
     * reported.
     */
    public static final void deleteDatabaseByName(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "databaseName");
        context.deleteDatabase(str);
    }

    /**
     * As with deleteDatabaseByName, the platform's success flag is dropped.
     */
    public static final void deleteSharedPreferencesByName(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "name");
        context.deleteSharedPreferences(str);
    }

    /**
     * Takes the same algorithm and the same per-instance key as encryptData, so it only undoes
     * data encrypted for this context and instance.
     */
    public static final String decryptData(Context context, SdkComponents sdkInstance, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(data, "data");
        CryptoManager cryptoManager = CryptoManager.INSTANCE;
        CryptographyAlgorithm algorithm = CryptographyAlgorithm.AES_256_GCM;
        byte[] key = new EncryptionKeyProvider().getEncryptionKey(context, sdkInstance).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(key, "getBytes(...)");
        cryptoManager.decrypt(algorithm, key, data);
        // The result is not used; this always ends in a NullPointerException.
        throw null;
    }

    /**
     * When encryption is disabled, the stored string is returned as is; when it is enabled, the
     * string goes to decryptData.
     */
    public static final String decryptIfEnabled(Context context, SdkComponents sdkComponents, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkComponents, "sdkInstance");
        Intrinsics.checkNotNullParameter(str, "data");
        if (!sdkComponents.getInitConfig().getStorageConfig().getEncryptionConfig().isEnabled()) {
            return str;
        }
        return decryptData(context, sdkComponents, str);
    }

    /**
     * Also opened in private mode; the name has no instance suffix, so every SDK instance shares
     * this one file.
     */
    public static final SharedPreferences getCommonSharedPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_moe_common", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    /**
     * The encryption flag in the init config picks the name; e.g. an instance named eu with
     * encryption enabled gets the encrypted interactions name plus "_eu".
     */
    public static final String getInteractionsStorageName(SdkComponents sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        if (sdkInstance.getInitConfig().getStorageConfig().getEncryptionConfig().isEnabled()) {
            return getEncryptedInteractionsPrefName(sdkInstance.getInstanceMeta());
        }
        return getInteractionsPrefName(sdkInstance.getInstanceMeta());
    }

    public static final String getInteractionsPrefName(InstanceMeta instanceMeta) {
        Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
        if (instanceMeta.isDefaultInstance()) {
            return "MOEInteractions";
        }
        return "MOEInteractions_" + instanceMeta.getInstanceName();
    }

    /**
     * Plain counterpart of getEncryptedPrefsName; getSharedPrefName picks it only for the
     * NON_ENCRYPTED state.
     */
    public static final String getNonEncryptedPrefName(InstanceMeta instanceMeta) {
        Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
        if (instanceMeta.isDefaultInstance()) {
            return "pref_moe";
        }
        return "pref_moe_" + instanceMeta.getInstanceName();
    }

    /**
     * Suffixed the same way as getInteractionsPrefName, so encrypted and plain interaction data
     * stay in separate files for each instance.
     */
    public static final String getEncryptedInteractionsPrefName(InstanceMeta instanceMeta) {
        Intrinsics.checkNotNullParameter(instanceMeta, "instanceMeta");
        if (instanceMeta.isDefaultInstance()) {
            return "MOEInteractions_Encrypted";
        }
        return "MOEInteractions_Encrypted_" + instanceMeta.getInstanceName();
    }
}
