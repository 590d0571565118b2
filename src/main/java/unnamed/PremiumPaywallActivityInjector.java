/*
 * Dagger member-injection helper whose static method writes the supplied NotificationRouter
 * straight into the activity's notificationRouter field.
 */
package unnamed;

import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;

import dagger.MembersInjector;

public abstract class PremiumPaywallActivityInjector implements MembersInjector<PremiumPaywallActivity> {
	public static void injectNotificationRouter(PremiumPaywallActivity instance, NotificationRouter notificationRouter) {
		instance.notificationRouter = notificationRouter;
	}
}
