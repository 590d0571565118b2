/*
 * Provides the NotificationRouter that DeviceModuleProvider.instance creates from the lifecycle
 * helper, the paywall and entitlement interactors, the context and analytics;
 * checkNotNullFromProvides throws if the result is null.
 */
package unnamed;

import android.content.Context;

import com.calbevel.ink.metro.common.utils.NotificationRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.article.interactor.BasePaywallRuleInteractor;
import uicomponents.common.dependencies.ActivityLifeCycleHelper;
import uicomponents.common.interactor.BaseEntitlementInteractor;

/**
 * Routes notification and deep-link taps to their screens.
 */
public abstract class NotificationRouterFactory implements Factory<NotificationRouter> {
    /**
     * Analytics is written with its full package name because no import in this file names it.
     */
    public static NotificationRouter create(ActivityLifeCycleHelper lifeCycleHelper, BasePaywallRuleInteractor paywallRuleInteractor, BaseEntitlementInteractor entitlementInteractor, Context context, uicomponents.common.base.Analytics analytics) {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createNotificationRouter(lifeCycleHelper, paywallRuleInteractor, entitlementInteractor, context, analytics));
    }
}
