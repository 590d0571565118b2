/*
 * Declares the single method the activity component uses to inject PhotoViewActivity's members.
 */
package com.calbevel.ink.metro.module.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhotoViewActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface PhotoViewActivity_GeneratedInjector {
  // Called from Hilt_PhotoViewActivity.inject, whose injected flag limits it to one call.
  void injectPhotoViewActivity(PhotoViewActivity photoViewActivity);
}
