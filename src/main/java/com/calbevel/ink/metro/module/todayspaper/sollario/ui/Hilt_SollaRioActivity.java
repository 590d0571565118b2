/*
 * Gives the digital edition activity its Hilt wiring. The constructor registers a context
 * listener, and that listener calls inject(). inject() casts the lazily built activity component
 * to the SollaRioActivity entry point and fills the subclass's members. onCreate then takes the
 * saved-state holder from the same component manager, and onDestroy clears it.
 */
package com.calbevel.ink.metro.module.todayspaper.sollario.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.base.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the digital edition activity. It injects on the first available context and holds the
 * component's saved-state holder until onDestroy.
 */
public abstract class Hilt_SollaRioActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * Built on first use by componentManager(). It is volatile so that the unlocked null check there
   * sees a fully built manager that another thread set.
   */
  public volatile ActivityComponentManager componentManager;

  public SavedStateHandleHolder componentViewModel;

  public final Object componentLock = new Object();

  /**
   * Guards inject() so that a repeated context callback does not inject the members a second time.
   */
  public boolean injected = false;

  public Hilt_SollaRioActivity(int contentLayout) {
    super(contentLayout);
    registerContextListener();
  }

  // Injects as soon as a context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initComponentViewModel() {
    componentViewModel = componentManager().getSavedStateHandleHolder();
    // An invalid holder is given this activity's default view-model creation extras before use; a
    // valid one keeps its own.
    if (componentViewModel.isInvalid()) {
      componentViewModel.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentViewModel();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder is set only in onCreate, so it is checked before clearing.
    if (componentViewModel != null) {
      componentViewModel.clear();
    }
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManager() {
    // The null check runs once without the lock and again inside it, so concurrent first calls
    // create only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((SollaRioActivity_GeneratedInjector) generatedComponent()).injectSollaRioActivity((SollaRioActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that Hilt view models of this activity are built from its
    // component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
