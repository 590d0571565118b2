/*
 * Empty Dagger module installed in SingletonComponent and tied to WidgetRefreshWorker; it declares
 * no bindings of its own.
 */
package com.calbevel.ink.metro.module.widget;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = WidgetRefreshWorker.class
)
public interface WidgetRefreshWorker_HiltModule {
}
