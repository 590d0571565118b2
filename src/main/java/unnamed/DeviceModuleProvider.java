/*
 * Factory for the app's device-level dependencies. Each create method null-checks its parameters
 * through Intrinsics, then returns either a new implementation or an instance obtained from a
 * library. The provider keeps no state of its own and is exposed as one eagerly built instance.
 * Its methods do not depend on each other, so no call order is required. Callers wire the results
 * together themselves, for example by passing SharedPreferences and Gson into
 * createSharedPrefPersister.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import au.com.obvelix.pubapps.ads.classification.Classification;
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import com.calbevel.ink.metro.common.utils.AppStartup;
import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.google.gson.Gson;

import dagger.Lazy;

import kotlinx.coroutines.CoroutineScope;

import uicomponents.article.interactor.BasePaywallRuleInteractor;
import uicomponents.common.base.Analytics;
import uicomponents.common.dependencies.ActivityLifeCycleHelper;
import uicomponents.common.dependencies.BaseAdPolicy;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.MetroErrorUtil;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.core.network.Environment;
import uicomponents.core.utils.SharedPrefObjectPersister;
import uicomponents.homepage.ads.HomepageAdsPolicy;
import uicomponents.homepage.utils.SectionFilter;
import uicomponents.homepage.utils.TemplateEngine;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.utils.GsonFactoryKt;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceModuleProvider {
   /**
    * The single shared provider, built when the class initializes.
    */
   public static final DeviceModuleProvider instance;

   static {
      DeviceModuleProvider provider = new DeviceModuleProvider();
      instance = provider;
   }

   public final ActivityLifeCycleHelper createLifeCycleHelper(Context context, GdprPolicy gdprPolicy) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(gdprPolicy, "gdprPolicy");
      return new AppLifecycleTracker(context);
   }

   /**
    * analytics stays a dagger Lazy and is handed on without calling get, so whatever it wraps is
    * not created here.
    */
   public final AppStartup createAppStartup(RemoteConfig remoteConfig, Lazy analytics, CoroutineScope externalScope) {
      Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(externalScope, "externalScope");
      return new RemoteConfigStartup(remoteConfig, analytics, externalScope);
   }

   public final Classification createClassification(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // No api key: the declared default of Classification.create.
      return Classification.Companion.create(context, null);
   }

   public final DeviceInfo createDeviceInfo(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return DeviceInfoFactory.create(context);
   }

   public final FeedAudienceLoader createImageUrlFormatter(Environment environment) {
      Intrinsics.checkNotNullParameter(environment, "environment");
      return new FeedAudienceLoader(environment);
   }

   /**
    * Each call builds a new GlobalEventBus, so callers that need one shared bus must keep the
    * instance themselves.
    */
   public final GlobalEventBus createFeedItemDefaults() {
      return new GlobalEventBus();
   }

   public final Gson createGson() {
      return GsonFactoryKt.getGson();
   }

   /**
    * The key string is passed to HomepageAdsPolicyImpl together with featureFlagManager. Changing
    * the string changes which flag key the policy is built with.
    */
   public final HomepageAdsPolicy createHomepageAdsPolicy(FeatureFlagManager featureFlagManager) {
      Intrinsics.checkNotNullParameter(featureFlagManager, "featureFlagManager");
      return new HomepageAdsPolicyImpl(featureFlagManager, "is_android_homepage_ads_enabled");
   }

   public final BaseAdPolicy createBaseAdPolicy(Context context, SharedPreferences sharedPreferences) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
      // Both the context and the injected preferences go to SharedPrefsAdPolicy. This method does
      // not create preferences itself.
      return new SharedPrefsAdPolicy(context, sharedPreferences);
   }

   public final MetroErrorUtil createMetroErrorUtil(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new MetroErrorUtilImpl(context);
   }

   public final NewsFeedItemModelFactory createNewsFeedItemModelFactory() {
      // Each call returns a new factory that keeps all of the interface defaults.
      return new DefaultNewsFeedItemModelFactory();
   }

   public final NotificationRouter createNotificationRouter(ActivityLifeCycleHelper lifeCycleHelper, BasePaywallRuleInteractor paywallRuleInteractor, BaseEntitlementInteractor entitlementInteractor, Context context, Analytics analytics) {
      Intrinsics.checkNotNullParameter(lifeCycleHelper, "lifeCycleHelper");
      Intrinsics.checkNotNullParameter(paywallRuleInteractor, "paywallRuleInteractor");
      Intrinsics.checkNotNullParameter(entitlementInteractor, "entitlementInteractor");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      // The five collaborators are passed on in the same order they arrive, so the constructor's
      // parameter order must be kept.
      return new NotificationRouterImpl(lifeCycleHelper, paywallRuleInteractor, entitlementInteractor, context, analytics);
   }

   public final SectionFilter createSectionFilter() {
      // Each call returns a new filter that keeps the interface default.
      return new DefaultSectionFilter();
   }

   public final SharedPreferences createDefaultPreferences(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      // The platform result is checked for null, so a missing preferences object fails here
      // instead of later at first use.
      Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(...)");
      return preferences;
   }

   public final SharedPrefObjectPersister createSharedPrefPersister(SharedPreferences sharedPreferences, Gson gson) {
      Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
      Intrinsics.checkNotNullParameter(gson, "gson");
      // Both collaborators come from the caller, so this method creates no preferences or Gson of
      // its own.
      return new SharedPrefObjectPersister(sharedPreferences, gson);
   }

   public final TemplateEngine createTemplateEngine(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Only the Resources are passed on to the template engine, not the Context.
      Resources resources = context.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
      // The second and third parameters get their declared defaults (null).
      return new SectionTemplateEngine(resources, null, null);
   }

   public final WorkManager createSettingsStore(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // WorkManager.getInstance returns the process-wide WorkManager, so repeated calls do not
      // create new managers.
      return WorkManager.getInstance(context);
   }
}
