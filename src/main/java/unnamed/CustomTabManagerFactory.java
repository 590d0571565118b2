/*
 * Dagger provider that builds the CustomTabManager through CustomTabsModule.
 * checkNotNullFromProvides throws a NullPointerException if the module returns null, so callers
 * never receive null.
 */
package unnamed;

import android.content.Context;

import com.calbevel.ink.metro.common.ui.CustomTabManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.utils.CustomTabsPackageHelper;

/**
 * Opens one link in a custom tab of the activity it was made for.
 */
public abstract class CustomTabManagerFactory implements Factory<CustomTabManager> {
    /**
     * The class is abstract and holds no state; all the work is in this static call.
     */
    public static CustomTabManager create(CustomTabsPackageHelper customTabPackageHelper, BaseConfigRepository configRepository, ArticleRepositoryImpl articleRepository, Context context, BaseEntitlementInteractor entitlement) {
        return Preconditions.checkNotNullFromProvides(CustomTabsModule.INSTANCE.createCustomTabManager(customTabPackageHelper, configRepository, articleRepository, context, entitlement));
    }
}
