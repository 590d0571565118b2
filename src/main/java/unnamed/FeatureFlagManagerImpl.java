/*
 * Answers feature-flag queries directly from RemoteConfig on every call.
 */
package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;

import uicomponents.common.utils.FeatureFlagManager;

public final class FeatureFlagManagerImpl implements FeatureFlagManager {
   public Map flags;
   public final Set flagKeys;
   public final SharedPreferences sharedPreferences;
   public final RemoteConfig remoteConfig;

   public FeatureFlagManagerImpl(SharedPreferences sharedPreferences, RemoteConfig remoteConfig) {
      super();
      this.sharedPreferences = sharedPreferences;
      this.remoteConfig = remoteConfig;
      this.flags = new LinkedHashMap();
      this.flagKeys = this.flags.keySet();
   }

   @Override
   public boolean isFeatureEnabled(String featureFlagKey) {
      // A key missing from remote config reads as disabled, since the default is false.
      return this.remoteConfig.fetchBool(featureFlagKey, false);
   }

   @Override
   public String getFeatureValue(String featureFlagKey) {
      String value;
      // An empty key returns "" without a remote lookup. A non-empty key with no string value also
      // yields "", so callers never receive null.
      if (featureFlagKey.length() > 0) {
         value = this.remoteConfig.fetchString(featureFlagKey, null);
         if (value == null) {
            value = "";
         }
      } else {
         value = "";
      }

      return value;
   }

   /**
    * Defers to the FeatureFlagManager default implementation.
    */
   @Override
   public Object isFeatureEnabledSuspend(Continuation completion) {
      return FeatureFlagManager.super.isFeatureEnabledSuspend(completion);
   }
}
