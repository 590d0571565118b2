/*
 * Writes each dependency of InkApplication straight into its field, with one static setter per
 * field, so those fields must be visible from this package. The setters keep no state and none
 * reads another's field, so they can run in any order. Seven of them take a raw dagger.Lazy and
 * store it unresolved, and the wrapped object is built only when the application first calls get()
 * on that field.
 */
package com.calbevel.ink.metro;

import androidx.hilt.work.HiltWorkerFactory;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import dagger.Lazy;
import dagger.MembersInjector;

import kotlinx.coroutines.CoroutineScope;

import uicomponents.common.utils.FeatureFlagManager;

/**
 * Static setters that write the application's injected fields directly, with no null check.
 */
public abstract class InkApplicationInjector implements MembersInjector<InkApplication> {
    public static void injectWorkerFactory(InkApplication instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    public static void injectRemoteConfig(InkApplication instance, RemoteConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    /**
     * The Lazy goes into analyticsLazy, so no analytics object is created here.
     */
    public static void injectAnalytics(InkApplication instance, Lazy analyticsLazy) {
        instance.analyticsLazy = analyticsLazy;
    }

    public static void injectAnalyticsAdapter(InkApplication instance, Lazy analyticsAdapterLazy) {
        instance.analyticsAdapterLazy = analyticsAdapterLazy;
    }

    public static void injectEnvironment(InkApplication instance, Lazy environment) {
        instance.environment = environment;
    }

    public static void injectFeatureFlagManager(InkApplication instance, FeatureFlagManager featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectAppStartup(InkApplication instance, Lazy appStartup) {
        instance.appStartup = appStartup;
    }

    public static void injectWebViewAdConfig(InkApplication instance, Lazy webViewAdConfigProvider) {
        instance.webViewAdConfigProvider = webViewAdConfigProvider;
    }

    /**
     * The scope is kept as given, under the field name externalScope.
     */
    public static void injectApplicationScope(InkApplication instance, CoroutineScope externalScope) {
        instance.externalScope = externalScope;
    }

    public static void injectAccess(InkApplication instance, Lazy access) {
        instance.access = access;
    }

    public static void injectStoryDelegate(InkApplication instance, Lazy storyDelegate) {
        instance.storyDelegate = storyDelegate;
    }
}
