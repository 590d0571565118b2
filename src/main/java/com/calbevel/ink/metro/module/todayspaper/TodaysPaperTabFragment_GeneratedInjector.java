/*
 * Hilt entry point installed in FragmentComponent and tied to TodaysPaperTabFragment by
 * OriginatingElement; its single method injects that fragment's dependencies from the
 * fragment-scoped component.
 */
package com.calbevel.ink.metro.module.todayspaper;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import com.calbevel.ink.metro.module.todayspaper.ui.TodaysPaperTabFragment;

@OriginatingElement(
    topLevelClass = TodaysPaperTabFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TodaysPaperTabFragment_GeneratedInjector {
  void injectTodaysPaperTabFragment(TodaysPaperTabFragment todaysPaperTabFragment);
}
