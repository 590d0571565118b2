/*
 * Base activity that fills in StandardArticleActivity's injected members and sends view-model
 * creation through the activity component. Its constructor registers a context-available listener
 * that calls inject, and the injected flag means injection happens once. The component is obtained
 * through componentManager, which creates a single ActivityComponentManager lazily while holding
 * componentLock. In onCreate the SavedStateHandleHolder is taken from that manager and given
 * default creation extras when invalid, and onDestroy clears that holder.
 */
package com.calbevel.ink.metro.module.article.ui;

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

public abstract class Hilt_StandardArticleActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder lifecycleHelper;
    /**
     * Volatile so the double-checked read in componentManager sees the manager only once it is
     * fully constructed.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set before injecting so that a repeated context-available callback or a direct call does
     * nothing.
     */
    public boolean injected;

    public Hilt_StandardArticleActivity(int i) {
        super(i);
        componentLock = new Object();
        injected = false;
        // Registered at construction time so the listener catches the context-available event
        // dispatched while the activity is being created.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking guarantees one ActivityComponentManager; later callers return it
        // without locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private void setUpViewModelHelper() {
        lifecycleHelper = componentManager().getSavedStateHandleHolder();
        // Default extras are set only when the holder reports isInvalid; a holder that is not
        // invalid is left alone.
        if (lifecycleHelper.isInvalid()) {
            lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpViewModelHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Could still be null if onCreate never got as far as setUpViewModelHelper, so it is
        // checked before clearing.
        if (lifecycleHelper != null) {
            lifecycleHelper.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate of the activity-scoped factory Hilt returns.
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((StandardArticleActivity_GeneratedInjector) generatedComponent())
                .injectStandardArticleActivity((StandardArticleActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
