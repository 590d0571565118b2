/*
 * Singleton factory for the custom tab and in-app messaging objects; each method first rejects
 * null arguments through Intrinsics.checkNotNullParameter, then builds one object. The helper from
 * createCustomTabsPackageHelper is an input to createCustomTabManager. The CustomTabManager it
 * returns is what createCustomTabsManager wraps, together with config, entitlement and feature
 * flags, in a PaywallUrlHandler.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging;

import com.calbevel.ink.metro.common.ui.CustomTabManager;
import com.calbevel.ink.metro.common.ui.PaywallUrlHandler;

import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.utils.CustomTabsPackageHelper;
import uicomponents.common.utils.FeatureFlagManager;

public final class CustomTabsModule {
   /**
    * Shared instance; the private constructor below keeps it the only one.
    */
   public static final CustomTabsModule INSTANCE = new CustomTabsModule();

   private CustomTabsModule() {
   }

   public final CustomTabManager createCustomTabManager(CustomTabsPackageHelper customTabPackageHelper, BaseConfigRepository configRepository, ArticleRepositoryImpl articleRepository, Context context, BaseEntitlementInteractor entitlement) {
      Intrinsics.checkNotNullParameter(customTabPackageHelper, "customTabPackageHelper");
      Intrinsics.checkNotNullParameter(configRepository, "configRepository");
      Intrinsics.checkNotNullParameter(articleRepository, "articleRepository");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(entitlement, "entitlement");
      // The link opener receives the package helper, config repository, context and entitlement.
      return new CustomTabLinkOpener(customTabPackageHelper, configRepository, context, entitlement);
   }

   public final CustomTabsPackageHelper createCustomTabsPackageHelper(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return new CustomTabsPackageHelperImpl(context);
   }

   public final CustomTabsManager createCustomTabsManager(BaseConfigRepository configRepository, BaseEntitlementInteractor entitlement, CustomTabManager customTabManager, FeatureFlagManager featureFlagManager) {
      Intrinsics.checkNotNullParameter(configRepository, "configRepository");
      Intrinsics.checkNotNullParameter(entitlement, "entitlement");
      Intrinsics.checkNotNullParameter(customTabManager, "customTabManager");
      Intrinsics.checkNotNullParameter(featureFlagManager, "featureFlagManager");
      return new PaywallUrlHandler(configRepository, entitlement, customTabManager, featureFlagManager);
   }

   public final InAppMessaging createInAppMessaging(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Obtains the instance from InAppMessaging.Factory rather than constructing one here.
      return InAppMessaging.Factory.getInstance(context);
   }
}
