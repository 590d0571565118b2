package com.calbevel.ink.metro.module.article.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base for the avatar image view. It injects its fields from the view component when it is constructed.
 */
public abstract class Hilt_AvatarImageView extends AppCompatImageView implements GeneratedComponentManagerHolder {
  public ViewComponentManager componentManager;

  public boolean injected;

  public Hilt_AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public void inject() {
    // The flag is set first, so a constructor chain injects only once.
    if (!injected) {
      injected = true;
      ((AvatarImageView_GeneratedInjector) generatedComponent()).injectAvatarImageView((AvatarImageView) UnsafeCasts.unsafeCast(this));
    }
  }
}
