package com.calbevel.ink.metro;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the singleton component. Its implementation fills the application's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = InkApplication.class
)
@InstallIn({SingletonComponent.class})
@GeneratedEntryPoint
public interface InkApplication_GeneratedInjector {
  void injectInkApplication(InkApplication inkApplication);
}
