/*
 * Declares the one method through which the activity component injects the members of
 * ArticlePagerActivity.
 */
package com.calbevel.ink.metro.module.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ArticlePagerActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface ArticlePagerActivity_GeneratedInjector {
  // Invoked from Hilt_ArticlePagerActivity.inject, which uses its injected flag to call it only
  // once.
  void injectArticlePagerActivity(ArticlePagerActivity articlePagerActivity);
}
