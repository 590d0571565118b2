/*
 * Declares the single method the fragment component uses to inject MeteringFragment's members.
 */
package com.calbevel.ink.metro.module.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MeteringFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface MeteringFragment_GeneratedInjector {
  // Invoked from Hilt_MeteringFragment.inject, which uses its injected flag to call it once.
  void injectMeteringFragment(MeteringFragment meteringFragment);
}
