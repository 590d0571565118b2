/*
 * Declares the one method through which the activity component injects StandardArticleActivity's
 * members.
 */
package com.calbevel.ink.metro.module.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = StandardArticleActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface StandardArticleActivity_GeneratedInjector {
  // Invoked from Hilt_StandardArticleActivity.inject, which uses its injected flag to call it only
  // once.
  void injectStandardArticleActivity(StandardArticleActivity standardArticleActivity);
}
