/*
 * Hilt entry point installed in SingletonComponent and tied to MetroAppLargeWidgetReceiver; its
 * single method injects that receiver from the application-wide component.
 */
package com.calbevel.ink.metro.module.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MetroAppLargeWidgetReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MetroAppLargeWidgetReceiver_GeneratedInjector {
  void injectMetroAppLargeWidgetReceiver(MetroAppLargeWidgetReceiver metroAppLargeWidgetReceiver);
}
