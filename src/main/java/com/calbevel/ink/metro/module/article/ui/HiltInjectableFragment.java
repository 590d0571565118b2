/*
 * Gives a fragment Hilt field injection and a context tied to its component. When the fragment
 * attaches, the host context is wrapped once by FragmentComponentManager. The fragment is then
 * injected through the component of a FragmentComponentManager that is created lazily with
 * double-checked locking. getContext and the layout inflater both return that wrapper instead of
 * the plain host context, and view models come from Hilt's fragment factory built around the
 * default one. Injection runs at most once per instance, whichever onAttach overload comes first.
 */
package com.calbevel.ink.metro.module.article.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.BaseBindingFragment;
import unnamed.Casts;
import unnamed.Checks;

public abstract class HiltInjectableFragment extends BaseBindingFragment implements
        GeneratedComponentManagerHolder {
    /**
     * Built once from the host context and then reused; onAttach(Activity) also compares it with
     * the activity being attached.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled for the host context, and getContext
     * reads it when the host context is null.
     */
    private boolean contextFixApplied = false;
    /**
     * Volatile because componentManager() reads it outside the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

     /**
      * Package-private, so only subclasses in this package can extend it.
      */
     HiltInjectableFragment(int layoutId){
        super(layoutId);
    }

    // Creates the component context wrapper once.
    private void initComponentContext() {
        if (contextWrapper == null) {
            // Uses super.getContext() rather than getContext(): the override calls back into this
            // method and would recurse while the wrapper is still null.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, null is returned rather than a wrapper.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first so that super.getContext() is non-null when the wrapper is
        // built, and injection happens last.
        initComponentContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a clone bound to a wrapper lets inflated views resolve the fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Gets the component manager for use in the creation of the component.
     */
    public final FragmentComponentManager componentManager() {
        // Copying to a local means the fast path reads the volatile field only once.
        FragmentComponentManager localRef = componentManager;
        if (localRef == null) {
            synchronized (lock) {
                // Re-read under the lock because another thread may have created the manager after
                // the first check.
                localRef = componentManager;
                if (localRef == null) {
                    componentManager = createComponentManager();
                    localRef = componentManager;
                }
            }
        }
        return localRef;
    }

    /**
     * Creates the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment only once.
    protected void injectFragment() {
        if (!injected) {
            // The flag is set before the injector runs, so a failed injection is not retried on a
            // later attach.
            injected = true;
            ((MeteringFragment_GeneratedInjector) generatedComponent())
                    .injectMeteringFragment((MeteringFragment) Casts.unsafeCast(this));
        }
    }

    // Calls into the super's onAttach, then initializes and injects the Fragment.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initComponentContext, which would fill in the field.
        final ContextWrapper wrapper = contextWrapper;
        // The condition holds on a first attach, or when the existing wrapper leads back to this
        // same activity.
        Checks.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initComponentContext();
        injectFragment();
    }
}
