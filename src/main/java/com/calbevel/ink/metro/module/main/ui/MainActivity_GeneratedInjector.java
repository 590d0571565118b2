package com.calbevel.ink.metro.module.main.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The generated component implements this entry point, and injectMembers casts the component to
 * it.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface MainActivity_GeneratedInjector {
  void inject(MainActivity mainActivity);
}
