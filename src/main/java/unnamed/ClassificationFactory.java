/*
 * Hands the graph the classification that DeviceModuleProvider.instance builds from the context.
 * checkNotNullFromProvides throws NullPointerException if that result is null.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.ads.classification.Classification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The ad classification of the content.
 */
public abstract class ClassificationFactory implements Factory<Classification> {
    public static Classification create(Context context) {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createClassification(context));
    }
}
