/*
 * Declares the single method through which the fragment component injects the members of
 * ArticleFragment.
 */
package com.calbevel.ink.metro.module.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ArticleFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ArticleFragment_GeneratedInjector {
  // Invoked from Hilt_ArticleFragment.inject, which uses its injected flag to call it once.
  void injectArticleFragment(ArticleFragment articleFragment);
}
