/*
 * Dagger members-injection helpers for DeepLinkActivity: each static method stores one dependency
 * in the matching field of the activity passed in. A null activity throws NullPointerException on
 * the write.
 */
package unnamed;

import com.calbevel.ink.metro.common.utils.AppStartup;
import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.repository.BaseConfigRepository;

/**
 * Writes each injected field of DeepLinkActivity directly, with no null check.
 */
public abstract class DeepLinkActivityInjector implements MembersInjector<DeepLinkActivity> {
    /**
     * These writes reach fields of a class in another package, so those fields have to stay public
     * for this class to compile.
     */
    public static void injectNotificationRouter(DeepLinkActivity instance, NotificationRouter notificationRouter) {
        instance.notificationRouter = notificationRouter;
    }

    public static void injectCustomTabsManager(DeepLinkActivity instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    public static void injectConfigRepository(DeepLinkActivity instance, BaseConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    public static void injectAppStartup(DeepLinkActivity instance, AppStartup appStartup) {
        instance.appStartup = appStartup;
    }
}
