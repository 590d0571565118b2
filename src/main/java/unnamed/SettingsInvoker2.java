/*
 * Defers SettingsScreen.handleSettingsData for one screen and one SettingsData: the pair is
 * captured at construction, and the call runs only when invoke is called, again on every invoke,
 * returning its result.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.settings.model.SettingsData;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsScreen;

import kotlin.jvm.functions.Function0;

public final class SettingsInvoker2 implements Function0<Object> {
   public final SettingsScreen fragment;
   public final SettingsData settingsData;

    public SettingsInvoker2(SettingsScreen fragment1, SettingsData settingsData1) {
      fragment = fragment1;
      settingsData = settingsData1;
   }

   @Override
   public final Object invoke() {
      return SettingsScreen.handleSettingsData(fragment, settingsData);
   }
}
