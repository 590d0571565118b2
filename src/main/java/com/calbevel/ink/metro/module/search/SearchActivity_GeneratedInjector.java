/*
 * Entry point in Hilt's ActivityComponent; Hilt_SearchActivity casts its component to this type
 * and calls the method to inject the search activity's members.
 */
package com.calbevel.ink.metro.module.search;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SearchActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
