/*
 * Static setters for a Dagger MembersInjector of SplashActivity. Each one writes a single
 * dependency straight into the matching field of the given activity and does no other work.
 */
package unnamed;

import android.content.SharedPreferences;

import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.calbevel.ink.metro.module.splash.ui.SplashActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.CustomTabsManager;

public abstract class SplashActivityMembersInjector implements MembersInjector {
    /**
     * The field is assigned directly, so it must be accessible from this package.
     */
    public static void injectArticleInteractor(SplashActivity instance, ArticleInteractor articleInteractor) {
        instance.articleInteractor = articleInteractor;
    }

    public static void injectCustomTabsManager(SplashActivity instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    public static void injectNotificationRouter(SplashActivity instance, NotificationRouter notificationRouter) {
        instance.notificationRouter = notificationRouter;
    }

    /**
     * The injected SharedPreferences is stored in the activity's field named preferences.
     */
    public static void injectSharedPreferences(SplashActivity instance, SharedPreferences sharedPreferences) {
        instance.preferences = sharedPreferences;
    }
}
