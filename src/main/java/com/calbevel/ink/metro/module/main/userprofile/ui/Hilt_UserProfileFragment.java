/*
 * Provides a base fragment that wires Hilt injection into a ViewBinding fragment. On attach it
 * wraps the host context in a component-aware ContextWrapper and then injects members once through
 * UserProfileFragment_GeneratedInjector. getContext and the layout inflater hand out wrapped
 * contexts, so lookups and inflated views are tied to this fragment. The component manager is
 * created lazily under a lock, and the default ViewModel factory is wrapped with Hilt's fragment
 * factory.
 */
package com.calbevel.ink.metro.module.main.userprofile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.base.ui.BaseInkFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UserProfileFragment<B extends ViewBinding> extends BaseInkFragment<B> implements GeneratedComponentManagerHolder {

  /**
   * Built once, on the first attach, and kept afterwards; onAttach(Activity) checks that later
   * attaches use the same activity.
   */
  public ContextWrapper contextWrapper;

  /**
   * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled. When it is true,
   * getContext keeps returning the wrapper even after the fragment's own context is gone.
   */
  public boolean contextAvailable = false;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;


  public Hilt_UserProfileFragment(int layoutId) {
    super(layoutId);
  }

  private void ensureComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while the fragment has no context, unless contextAvailable is true, in which
    // case the wrapper built earlier is returned.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    ensureComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built before injection, so getContext already returns it by the time injected
    // code runs.
    ensureComponentContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that wraps the inflater's own context and is tied to this
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Returns the component manager for this Fragment, creating it on first use. */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field, as in the activity: a manager is created at
    // most once even when threads race here.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager for this Fragment. */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Injects the dependencies of this Fragment from the generated component, only once. */
  public void injectMembers() {
    if (!injected) {
      // The flag is set first, so a later call from the other onAttach overload returns without
      // injecting again.
      injected = true;
      ((UserProfileFragment_GeneratedInjector) generatedComponent()).injectUserProfileFragment(
          (UserProfileFragment)  UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects attaching to a different activity. Once a wrapper exists, the activity it wraps must
    // be the one passed in, since the wrapper is never rebuilt.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    // If both onAttach overloads run for one attach, the injected flag keeps this call from
    // injecting a second time.
    injectMembers();
  }
}
