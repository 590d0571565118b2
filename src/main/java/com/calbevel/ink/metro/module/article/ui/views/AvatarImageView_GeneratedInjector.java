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
    topLevelClass = AvatarImageView.class
)
@InstallIn({ViewComponent.class})
@GeneratedEntryPoint
public interface AvatarImageView_GeneratedInjector {
  void injectAvatarImageView(AvatarImageView avatarImageView);
}
