/*
 * Declares the entry point, installed in Hilt's fragment component, whose single method fills the
 * injected members of a SectionNewsFeedFragment instance.
 */
package com.calbevel.ink.metro.module.main.sections.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SectionNewsFeedFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface SectionNewsFeedFragment_GeneratedInjector {
  void injectSectionNewsFeedFragment(SectionNewsFeedFragment sectionNewsFeedFragment);
}
