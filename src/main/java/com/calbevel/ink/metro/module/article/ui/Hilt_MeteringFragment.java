/*
 * Base fragment that injects MeteringFragment's members from the fragment component and supplies
 * it a context and layout inflater wrapped by FragmentComponentManager. Either onAttach overload
 * first ensures the context wrapper exists and then calls inject. Because of the injected flag,
 * only the first attach performs injection. The component comes from componentManager, created
 * lazily under componentLock. getContext hands back the cached wrapper rather than the raw host
 * context, and onGetLayoutInflater clones the inflater into a wrapper so inflated views resolve
 * the same component.
 */
package com.calbevel.ink.metro.module.article.ui;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MeteringFragment<B extends ViewBinding> extends BaseInkFragment<B> implements GeneratedComponentManagerHolder {
    /**
     * Built from the host context on the first attach and reused afterwards; ensureContextWrapper
     * creates it only while null.
     */
    public ContextWrapper contextWrapper;
    /**
     * Checked by getContext: while false and with no host context, getContext returns null.
     */
    public boolean contextFixEnabled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_MeteringFragment(int i) {
        super(i);
        contextFixEnabled = false;
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: a fragment not yet attached has a null super context and a false flag, so null
        // comes back rather than a wrapper around nothing.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet, or when FragmentComponentManager.findActivity of the cached
        // wrapper is this same activity.
        Preconditions.
            checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
            );
        // No-op when the wrapper already exists, so the state check above is what rejects a second
        // attach to another activity.
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new wrapper around the inflater is created on every call; contextWrapper is not reused
        // here.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field ensures a single FragmentComponentManager
        // even under concurrent first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory as the delegate for the fragment-scoped factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Marked before calling the injector, so the second attach path finds the flag set and
        // skips injection.
        if (!injected) {
            injected = true;
            ((MeteringFragment_GeneratedInjector) generatedComponent())
                .injectMeteringFragment((MeteringFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
