package com.calbevel.ink.metro.module.article.ui.views;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the view component. Its implementation fills the view's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = InlineImageView.class
)
@InstallIn({ViewComponent.class})
@GeneratedEntryPoint
public interface InlineImageView_GeneratedInjector {
  void injectInlineImageView(InlineImageView inlineImageView);
}
