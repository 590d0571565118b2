package unnamed;

import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity;

import dagger.MembersInjector;

/**
 * Writes the injected field of StandardArticleActivity directly, with no null check.
 */
public abstract class StandardArticleActivityInjector implements MembersInjector<StandardArticleActivity> {
    public static void injectNotificationRouter(StandardArticleActivity instance, NotificationRouter notificationRouter) {
        instance.notificationRouter = notificationRouter;
    }
}
