/*
 * Hilt entry point installed in SingletonComponent and tied to MetroAppWidgetReceiver; it declares
 * no methods, so it provides no injection call.
 */
package com.calbevel.ink.metro.module.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MetroAppWidgetReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MetroAppWidgetReceiver_GeneratedInjector {
}
