/*
 * Dagger provider that has CustomTabsModule build the package helper from a Context. It throws a
 * NullPointerException through checkNotNullFromProvides if the module gives null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.utils.CustomTabsPackageHelper;

/**
 * Finds the browser package that serves custom tabs.
 */
public abstract class CustomTabsPackageHelperFactory implements Factory<CustomTabsPackageHelper> {
    public static CustomTabsPackageHelper create(Context context) {
        return Preconditions.checkNotNullFromProvides(CustomTabsModule.INSTANCE.createCustomTabsPackageHelper(context));
    }
}
