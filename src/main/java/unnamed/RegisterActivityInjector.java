/*
 * Dagger members-injection helpers for RegisterActivity. Each static method assigns one field on
 * the given activity, so these fields must be visible from this package. The injection must also
 * run before the activity first reads them.
 */
package unnamed;

import com.calbevel.ink.metro.module.login.ui.RegisterActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.ActivityLifeCycleHelper;
import uicomponents.common.dependencies.CustomTabsManager;

/**
 * Writes each injected field of RegisterActivity directly, with no null check.
 */
public abstract class RegisterActivityInjector implements MembersInjector<RegisterActivity> {
    public static void injectCustomTabsManager(RegisterActivity instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    public static void injectActivityLifeCycleHelper(RegisterActivity instance, ActivityLifeCycleHelper lifeCycleHelper) {
        instance.lifeCycleHelper = lifeCycleHelper;
    }
}
