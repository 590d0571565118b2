/*
 * Hands the context to DeviceModuleProvider's shared instance, which builds the engine.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.homepage.utils.TemplateEngine;

/**
 * Lays out the home feed's sections from their templates.
 */
public abstract class TemplateEngineFactory implements Factory<TemplateEngine> {
    public static TemplateEngine create(Context context) {
        // A null engine becomes a NullPointerException here rather than at its later use.
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createTemplateEngine(context));
    }
}
