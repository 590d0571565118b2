/*
 * Holds one static setter per injected MainActivity dependency: notification routing, feature
 * flags, message display, in-app messaging and entitlement checks. Each setter assigns its
 * argument straight to the field of the same role, so those fields must be visible to this
 * package. The setters touch separate fields and do not read one another.
 */
package unnamed;

import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging;

import com.calbevel.ink.metro.common.ui.MessageDisplayManager;
import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.calbevel.ink.metro.module.main.ui.MainActivity;

import dagger.MembersInjector;

import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.utils.FeatureFlagManager;

/**
 * Writes each injected field of MainActivity directly, with no null check.
 */
public abstract class MainActivityInjector implements MembersInjector<MainActivity> {
    /**
     * A null argument is stored as is; the setter does not check it.
     */
    public static void injectNotificationRouter(MainActivity instance, NotificationRouter notificationRouter) {
        instance.notificationRouter = notificationRouter;
    }

    public static void injectFeatureFlagManager(MainActivity instance, FeatureFlagManager featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectMessageDisplayManager(MainActivity instance, MessageDisplayManager messageDisplayManager) {
        instance.messageDisplayManager = messageDisplayManager;
    }

    public static void injectInAppMessaging(MainActivity instance, InAppMessaging inAppMessaging) {
        instance.inAppMessaging = inAppMessaging;
    }

    public static void injectEntitlementInteractor(MainActivity instance, BaseEntitlementInteractor entitlementInteractor) {
        instance.entitlementInteractor = entitlementInteractor;
    }
}
