package com.calbevel.ink.metro;


import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.ContextHolder;
import unnamed.NineApplication;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the application. The graph is built from DaggerInkComponents on first use, and the
 * application's fields are injected at the start of onCreate.
 */
public abstract class Hilt_InkApplication extends NineApplication implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerInkComponents.builder()
          .contextHolder(new ContextHolder(Hilt_InkApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  public void hiltInternalInject() {
    if (!injected) {
      // The flag is set first, so a second call injects nothing.
      injected = true;
      ((InkApplication_GeneratedInjector) generatedComponent()).injectInkApplication((InkApplication) UnsafeCasts.unsafeCast(this));
    }
  }
}
