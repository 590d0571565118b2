/*
 * Reconciles the saved storage-encryption state with the encryption the SDK config now asks for,
 * then records the new state. setUpStorage2 reads the saved storage and shared-pref states for the
 * instance id and fills in a missing pref state. It then picks one path: turn encryption off, turn
 * it on, or hand a pref state that is not yet ENCRYPTED_V2 to tz8.v. Last, it calls
 * storeCurrentState2. Each step's message is built in a lambda prefixed with tag and handed to
 * x18.e.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StorageEncryptionHandler {
   @NotNull
   private final Context context;
   @NotNull
   private final SdkInstance2 sdkInstance;
   /**
    * The prefix of every message string built below.
    */
   @NotNull
   private final String tag;

   public StorageEncryptionHandler(@NotNull Context context, @NotNull SdkInstance2 sdkInstance) {
      Intrinsics.h(context, "context");
      Intrinsics.h(sdkInstance, "sdkInstance");
      this.context = context;
      this.sdkInstance = sdkInstance;
      this.tag = "Core_EncryptionHandler";
   }

   /**
    * Runs when the config turns encryption off while the saved state is ENCRYPTED: after the
    * message, a new tz8 runs E(), and then b1e.k gets the same context and instance.
    */
   private final void migrateUnencryptedData(Context context, SdkInstance2 sdkInstance, SharedPrefEncryptionState sharedPrefState) {
      StorageEncryptionHandler handler = this;
      // The message is concatenated only if x18.e invokes the lambda.
      x18.e(sdkInstance.d, 0, null, null, () -> disabledMessage(handler, sharedPrefState), 7, null);
      new tz8(context, sdkInstance).E();
      b1e.k(context, sdkInstance);
   }

   private static final String disabledMessage(StorageEncryptionHandler handler, SharedPrefEncryptionState sharedPrefState) {
      return handler.tag + " onStorageEncryptionDisabled() : Storage Encryption is disabled, will clear the shared pref: " + sharedPrefState + " and migrate required data";
   }

   /**
    * Runs when the config turns encryption on over a NON_ENCRYPTED saved state; B always gets the
    * constant NON_ENCRYPTED, whatever pref state was resolved.
    */
   private final void enableEncryption(Context context, SdkInstance2 sdkInstance) {
      StorageEncryptionHandler handler = this;
      x18.e(sdkInstance.d, 0, null, null, () -> enabledMessage(handler), 7, null);
      new tz8(context, sdkInstance).B(SharedPrefEncryptionState.NON_ENCRYPTED);
   }

   private static final String enabledMessage(StorageEncryptionHandler handler) {
      return handler.tag + " onStorageEncryptionEnabled() : Storage Encryption is enabled, will encrypt stored data";
   }

   private static final String setUpMessage(StorageEncryptionHandler handler) {
      return handler.tag + " setUpStorage(): ";
   }

   private static final String setUpStateMessage(StorageEncryptionHandler handler, StorageEncryptionState storageState, SharedPrefEncryptionState sharedPrefState, boolean shouldEncryptStorage) {
      return handler.tag + " setUpStorage(): Storage encryption: saved storageEncryptionState : " + storageState + ", sharedPrefEncryptionVersion = " + sharedPrefState + ", shouldEncryptStorage: " + shouldEncryptStorage;
   }

   private static final String disablingMessage(StorageEncryptionHandler handler) {
      return handler.tag + " setUpStorage(): disabling storage encryption ";
   }

   private static final String enablingMessage(StorageEncryptionHandler handler) {
      return handler.tag + " setUpStorage(): enabling storage encryption ";
   }

   private static final String migratingMessage(StorageEncryptionHandler handler) {
      return handler.tag + " setUpStorage(): migrating shared pref ";
   }

   private static final String setUpCompletedMessage(StorageEncryptionHandler handler) {
      return handler.tag + " setUpStorage(): storage setup completed ";
   }

   private static final String setUpFailedMessage(StorageEncryptionHandler handler) {
      return handler.tag + " setUpStorage() ";
   }

   private static final String storeStateMessage(StorageEncryptionHandler handler) {
      return handler.tag + " storeCurrentState(): ";
   }

   /**
    * A saved pref state is returned as is; only a null one is derived. For example, null with true
    * gives ENCRYPTED_V1, and null with false gives NON_ENCRYPTED.
    */
   @NotNull
   public final SharedPrefEncryptionState resolveSharedPrefState(@Nullable SharedPrefEncryptionState state, boolean shouldEncryptStorage) {
      if (state == null) {
         return shouldEncryptStorage
                 ? SharedPrefEncryptionState.ENCRYPTED_V1
                 : SharedPrefEncryptionState.NON_ENCRYPTED;
      }
      return state;
   }


   /**
    * Any Throwable, whether from the state store, the config chain or tz8, is caught and handed to
    * x18.e with the failure message; nothing is rethrown. A failure before storeCurrentState2
    * leaves both states unwritten.
    */
   public final void setUpStorage2() {
      StorageEncryptionHandler handler = this;
      try {
         x18.e(this.sdkInstance.d, 0, null, null, () -> setUpMessage(handler), 7, null);
         String instanceId = this.sdkInstance.c().a();
         h62 stateStore = l0e.a.c();
         StorageEncryptionState savedState = stateStore.c(this.context, instanceId);
         SharedPrefEncryptionState savedPrefState = stateStore.b(this.context, instanceId);
         StorageEncryptionState encrypted = StorageEncryptionState.ENCRYPTED;
         // The default comes from the saved storage state, not the config: a saved ENCRYPTED state
         // with no pref state resolves to ENCRYPTED_V1, and anything else resolves to
         // NON_ENCRYPTED.
         SharedPrefEncryptionState sharedPrefState = resolveSharedPrefState(savedPrefState, savedState == encrypted);
         boolean shouldEncryptStorage = this.sdkInstance.a().l().a().a();
         x18.e(this.sdkInstance.d, 0, null, null, () -> setUpStateMessage(handler, savedState, sharedPrefState, shouldEncryptStorage), 7, null);
         // The three cases exclude each other. Any other combination, such as encryption off with
         // a saved NON_ENCRYPTED state, or on with saved ENCRYPTED and ENCRYPTED_V2 prefs, changes
         // nothing before the store step.
         if (!shouldEncryptStorage && savedState == encrypted) {
            x18.e(this.sdkInstance.d, 0, null, null, () -> disablingMessage(handler), 7, null);
            migrateUnencryptedData(this.context, this.sdkInstance, sharedPrefState);
         } else if (shouldEncryptStorage && savedState == StorageEncryptionState.NON_ENCRYPTED) {
            x18.e(this.sdkInstance.d, 0, null, null, () -> enablingMessage(handler), 7, null);
            enableEncryption(this.context, this.sdkInstance);
         } else if (shouldEncryptStorage && savedState == encrypted && sharedPrefState != SharedPrefEncryptionState.ENCRYPTED_V2) {
            x18.e(this.sdkInstance.d, 0, null, null, () -> migratingMessage(handler), 7, null);
            new tz8(this.context, this.sdkInstance).v(sharedPrefState);
         }
         // Records the target state, not the saved one, by reading the config chain again: on
         // stores ENCRYPTED with ENCRYPTED_V2, and off stores NON_ENCRYPTED for both.
         storeCurrentState2(
                 !this.sdkInstance.a().l().a().a() ? StorageEncryptionState.NON_ENCRYPTED : encrypted,
                 this.sdkInstance.a().l().a().a() ? SharedPrefEncryptionState.ENCRYPTED_V2 : SharedPrefEncryptionState.NON_ENCRYPTED);
         x18.e(this.sdkInstance.d, 0, null, null, () -> setUpCompletedMessage(handler), 7, null);
      } catch (Throwable e) {
         x18.e(this.sdkInstance.d, 1, e, null, () -> setUpFailedMessage(handler), 4, null);
      }
   }

   /**
    * Writes both states for the instance id through the store from l0e.a.c(): the storage state
    * through f, then the pref state through e.
    */
   public final void storeCurrentState2(@NotNull StorageEncryptionState storageEncryptionState, @NotNull SharedPrefEncryptionState sharedPrefState) {
      Intrinsics.h(storageEncryptionState, "storageEncryptionState");
      Intrinsics.h(sharedPrefState, "sharedPrefState");
      StorageEncryptionHandler handler = this;
      x18.e(this.sdkInstance.d, 0, null, null, () -> storeStateMessage(handler), 7, null);
      h62 stateStore = l0e.a.c();
      stateStore.f(this.context, this.sdkInstance.c().a(), storageEncryptionState);
      stateStore.e(this.context, this.sdkInstance.c().a(), sharedPrefState);
   }
}
