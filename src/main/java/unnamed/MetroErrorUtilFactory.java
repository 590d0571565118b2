/*
 * Gets the MetroErrorUtil from the shared DeviceModuleProvider instance. checkNotNullFromProvides
 * throws if that provider returns null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.dependencies.MetroErrorUtil;

/**
 * Turns failures into the texts the screens show.
 */
public abstract class MetroErrorUtilFactory implements Factory<MetroErrorUtil> {
    public static MetroErrorUtil create(Context context) {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createMetroErrorUtil(context));
    }
}
