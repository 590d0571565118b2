/*
 * Static Dagger member-injection helpers for BaseSettingsFragment: each method assigns one
 * dependency to the matching field of the fragment. The assignments are direct and do no null
 * checks, so they must run before the fragment reads those fields.
 */
package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.access.Access;

import com.calbevel.ink.metro.common.ui.MessageDisplayManager;
import com.calbevel.ink.metro.module.main.settings.ui.BaseSettingsFragment;

import dagger.MembersInjector;

import uicomponents.common.dependencies.CustomTabsManager;

public abstract class SettingsFragmentMembersInjector implements MembersInjector {
   public static void injectAccess(BaseSettingsFragment fragment, Access access) {
      fragment.access = access;
   }

   public static void injectCustomTabsManager(BaseSettingsFragment fragment, CustomTabsManager customTabsManager) {
      fragment.customTabsManager = customTabsManager;
   }

   public static void injectMessageDisplayManager(BaseSettingsFragment fragment, MessageDisplayManager messageDisplayManager) {
      fragment.messageDisplayManager = messageDisplayManager;
   }

   /**
    * This stores into the fragment's field named preferences.
    */
   public static void injectSharedPreferences(BaseSettingsFragment fragment, SharedPreferences sharedPreferences) {
      fragment.preferences = sharedPreferences;
   }
}
