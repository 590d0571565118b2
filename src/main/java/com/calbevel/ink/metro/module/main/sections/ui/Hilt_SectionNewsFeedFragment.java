/*
 * Wires Hilt injection into the section news feed fragment, between BaseInkFeedFragment and
 * SectionNewsFeedFragment. Each attach builds and caches a context wrapper first, then calls
 * inject. inject lazily creates the component manager under a lock and passes this instance to the
 * component's injector once. getContext and the layout inflater hand out wrappers bound to this
 * fragment. The cached wrapper, the manager and the injected flag are the state these steps share.
 */
package com.calbevel.ink.metro.module.main.sections.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.base.ui.BaseInkFeedFragment;
import uicomponents.model.feeditem.FeedItem;
import androidx.paging.PagingDataAdapter;
import unnamed.FeedPresenter;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

/**
 * Base for the section news feed fragment. It supplies the component, a context wrapper and a view
 * model factory so that injected fields are set once the fragment is attached.
 */
public abstract class Hilt_SectionNewsFeedFragment<I extends FeedItem, T extends PagingDataAdapter<I, ?>, V extends FeedPresenter, B extends ViewBinding> extends BaseInkFeedFragment<I, T, V, B> implements GeneratedComponentManagerHolder {
  /**
   * Written once under componentLock; volatile so a thread reading it outside the lock sees a
   * fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Built on the first attach or getContext call and kept after detach; onAttach(Activity) finds
   * the first host activity through it.
   */
  public ContextWrapper componentContext;

  /**
   * True when the library flag that turns off the getContext fix is set; getContext then keeps
   * returning the cached wrapper after detach.
   */
  public boolean needsContextFix = false;

  public final Object componentLock = new Object();

  /**
   * Set before the injector runs and never reset, so a later attach does not inject again.
   */
  public boolean injected = false;

  public Hilt_SectionNewsFeedFragment(int contentLayout) {
    super(contentLayout);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be re-attached to a different activity.
    ContextWrapper wrappedActivity = componentContext;
    // On the first attach componentContext is still null and the check passes. On a later attach,
    // the activity behind the cached wrapper must be the same object, or checkState throws an
    // IllegalStateException with the message below.
    boolean isMultiInstalled = wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity;
    Preconditions.checkState(isMultiInstalled,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    // The wrapper is built before inject, so it already exists if injected code calls getContext.
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // Both onAttach overloads call inject; the injected flag keeps the injector to one run however
    // many of them fire.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a wrapper bound to this fragment, so views inflated through it can reach this
    // fragment rather than only the host.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Uses the base class's getContext, because the overridden one calls back into this method
      // and would recurse while componentContext is null.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach super.getContext() is null, so with needsContextFix false this returns
    // null, and with it true the earlier wrapper is returned. Before the first attach both are
    // unset, so the result is null.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Called only from componentManager, inside the lock, while no manager is stored yet.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The unlocked read skips the lock once a manager exists; the second check inside the lock stops
   * two threads from each creating one.
   */
  public final FragmentComponentManager componentManager() {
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
      // The flag is set before the call, so a nested call returns at once. The cast below succeeds
      // only when the runtime object is a SectionNewsFeedFragment.
      injected = true;
      ((SectionNewsFeedFragment_GeneratedInjector) generatedComponent()).injectSectionNewsFeedFragment((SectionNewsFeedFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the factory from super, so the component can build the view models it knows and all
    // others still go to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
