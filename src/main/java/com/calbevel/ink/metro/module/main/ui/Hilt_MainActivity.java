/*
 * Provides a base activity that wires Hilt dependency injection into a ViewBinding activity. A
 * context-available listener, registered in the constructor, triggers a one-time member injection
 * through the activity component, and the component manager behind it is created lazily under a
 * lock. After super.onCreate the activity takes the saved-state handle holder from that manager
 * and clears it again in onDestroy. The default ViewModel factory is wrapped with Hilt's activity
 * factory.
 */
package com.calbevel.ink.metro.module.main.ui;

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

public abstract class Hilt_MainActivity<B extends ViewBinding> extends BaseActivity<B>
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() hands other threads a fully
   * built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Keeps injectMembers to at most one injection per instance.
   */
  public boolean injected = false;


  public Hilt_MainActivity(int layoutId) {
    super(layoutId);
    // Registered in the constructor so that injection runs as soon as the framework reports a
    // context. That happens during onCreate, before subclass code that follows super.onCreate.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  /**
   * Null until onCreate has run, which is why onDestroy checks it before clearing.
   */
  public SavedStateHandleHolder viewModelHost;

  private void initViewModelHost() {
    viewModelHost = componentManager().getSavedStateHandleHolder();
    // Only a holder that reports itself invalid gets this activity's default ViewModel creation
    // extras. A valid holder is left as it is.
    if (viewModelHost.isInvalid()) { viewModelHost.setExtras(getDefaultViewModelCreationExtras()); }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory, so ViewModels are created through Hilt with the
    // superclass factory as the base.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so injection through the context listener has already happened by
    // this point.
    initViewModelHost();
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guards against onDestroy running when onCreate never reached initViewModelHost.
    if (viewModelHost != null) { viewModelHost.clear(); }
  }

  /** Returns the component manager for this Activity, creating it on first use. */
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // second check under the lock stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }


  /** Creates the component manager for this Activity. */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Injects the dependencies of this Activity from the generated component, only once. */
  public void injectMembers() {
    if (!injected) {
      // The flag is set before the injector call, so a call made again while injection is running
      // returns without injecting twice.
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(
          (MainActivity)  UnsafeCasts.unsafeCast(this));
    }
  }
}
