/*
 * Declares the entry point, installed in Hilt's fragment component, whose single method fills the
 * injected members of a MoreFragment instance.
 */
package com.calbevel.ink.metro.module.main.more.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MoreFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
