/*
 * Detects when the SDK instance's environment differs from the one stored by an earlier run and,
 * on a real switch, wipes data held by the core and several other modules. setupEnvironment reads
 * the saved environment through the instance's coordinator, stores the current one, asks
 * isEnvironmentSwitchNeeded whether the pair counts as a switch and only then runs the clearing
 * sequence. Each log message is built lazily by a private static helper that prefixes the fixed
 * tag. Any Throwable inside setupEnvironment is logged rather than rethrown.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.push.PushManager;

public final class EnvironmentHandler {
   private final String tag = "Core_EnvironmentHandler";

   /**
    * Resets the coordinator's stores: user, event, config, batch, attribute, token, device and
    * identity data are cleared, both sync times are set to 0 and the registration flag to false.
    */
   private final void clearCachedData(Context context, SdkInstance sdkInstance) {
      Logger3.log(sdkInstance.d, 0, null, null, () -> clearCachedData$lambda$9(this), 7, null);
      Coordinator2 coordinator = SdkInstanceRegistry.instance.getCoordinator(context, sdkInstance);
      coordinator.clearUserData();
      coordinator.clearEventData();
      coordinator.clearConfigData();
      coordinator.clearBatchData();
      coordinator.clearAttributeData();
      coordinator.storeSyncTime(0L);
      coordinator.clearTokenData();
      coordinator.storeRegistrationFlag(false);
      coordinator.clearDeviceData();
      coordinator.storeConfigSyncTime(0L);
      coordinator.clearIdentityData();
   }

   private static final String clearCachedData$lambda$9(EnvironmentHandler handler) {
      return handler.tag + " clearCachedData() : ";
   }

   private static final String setupEnvironment$lambda$1(EnvironmentHandler handler, SdkInstance sdkInstance) {
      return handler.tag + " setupEnvironment() : Current Environment: " + sdkInstance.a().e().b();
   }

   private static final String setupEnvironment$lambda$10(EnvironmentHandler handler) {
      return handler.tag + " setupEnvironment() : Environment switched, clearing data.";
   }

   private static final String setupEnvironment$lambda$11(EnvironmentHandler handler) {
      return handler.tag + " setupEnvironment() : data cleared.";
   }

   private static final String setupEnvironment$lambda$13(EnvironmentHandler handler) {
      return handler.tag + " setupEnvironment() : ";
   }

   private static final String setupEnvironment$lambda$2(EnvironmentHandler handler, Environment savedEnvironment) {
      return handler.tag + " setupEnvironment() : Saved Environment: " + savedEnvironment;
   }

   private static final String setupEnvironment$lambda$3(EnvironmentHandler handler) {
      return handler.tag + " setupEnvironment() : No environment saved, will not switch";
   }

   private static final String setupEnvironment$lambda$6(EnvironmentHandler handler) {
      return handler.tag + " setupEnvironment() : environment has not switched.";
   }

   // DEFAULT counts as TEST on debug builds and as LIVE otherwise, so those pairs are no switch.
   public final boolean isEnvironmentSwitchNeeded(Environment savedEnvironment, Environment currentEnvironment, boolean isDebugBuild) {
      v17.h(savedEnvironment, "savedEnvironment");
      v17.h(currentEnvironment, "currentEnvironment");
      boolean switchNeeded;
      // Worked examples: saved DEFAULT and current LIVE on a release build gives false; the same
      // pair on a debug build falls through to true, as does TEST against LIVE on any build.
      if (savedEnvironment == currentEnvironment) {
         switchNeeded = false;
      } else if (savedEnvironment == Environment.DEFAULT && currentEnvironment == Environment.LIVE && !isDebugBuild) {
         switchNeeded = false;
      } else if (savedEnvironment == Environment.LIVE && currentEnvironment == Environment.DEFAULT && !isDebugBuild) {
         switchNeeded = false;
      } else if (savedEnvironment == Environment.DEFAULT && currentEnvironment == Environment.TEST && isDebugBuild) {
         switchNeeded = false;
      } else if (savedEnvironment == Environment.TEST && currentEnvironment == Environment.DEFAULT && isDebugBuild) {
         switchNeeded = false;
      } else {
         switchNeeded = true;
      }

      return switchNeeded;
   }

   public final void setupEnvironment(Context context, SdkInstance sdkInstance) {
      v17.h(context, "context");
      v17.h(sdkInstance, "sdkInstance");

      try {
         Logger3.log(sdkInstance.d, 0, null, null, () -> setupEnvironment$lambda$1(this, sdkInstance), 7, null);
         Coordinator2 coordinator = SdkInstanceRegistry.instance.getCoordinator(context, sdkInstance);
         Environment savedEnvironment = coordinator.getSavedEnvironment();
         Logger3.log(sdkInstance.d, 0, null, null, () -> setupEnvironment$lambda$2(this, savedEnvironment), 7, null);
         // The current environment is stored before the comparison, so it becomes the saved value
         // even when clearing later throws; savedEnvironment keeps the earlier value for the
         // decision.
         coordinator.saveEnvironment(sdkInstance.a().e().b());
         // No saved value means nothing to compare against, so no data is cleared on that run.
         if (savedEnvironment == null) {
            Logger3.log(sdkInstance.d, 0, null, null, () -> setupEnvironment$lambda$3(this), 7, null);
         } else if (!this.isEnvironmentSwitchNeeded(savedEnvironment, sdkInstance.a().e().b(), PreferenceUtils.isDebugBuild(context))) {
            Logger3.log(sdkInstance.d, 0, null, null, () -> setupEnvironment$lambda$6(this), 7, null);
         } else {
            Logger3.log(sdkInstance.d, 0, null, null, () -> setupEnvironment$lambda$10(this), 7, null);
            // Module data is cleared first, in this fixed order, and the coordinator's own stores
            // last through clearCachedData; a throw at any step skips the remaining steps and
            // lands in the catch below.
            DataCleaner dataCleaner = DataCleaner.INSTANCE;
            dataCleaner.clearData(context, sdkInstance);
            ModuleInitializer.INSTANCE.clearData(context, sdkInstance);
            ExtraModuleInitializer.INSTANCE.clearData(context, sdkInstance);
            OptionalModuleInitializer.INSTANCE.clearData(context, sdkInstance);
            PushManager.a.e(context, sdkInstance);
            AuxiliaryModuleInitializer.INSTANCE.clearData(context, sdkInstance);
            PluginModuleInitializer.INSTANCE.clearData(context, sdkInstance);
            this.clearCachedData(context, sdkInstance);
            Logger3.log(sdkInstance.d, 0, null, null, () -> setupEnvironment$lambda$11(this), 7, null);
         }

      } catch (Throwable e) {
         // The failure is logged with the Throwable attached instead of propagating to the caller.
         Logger3.log(sdkInstance.d, 1, e, null, () -> setupEnvironment$lambda$13(this), 4, null);
      }
   }
}
