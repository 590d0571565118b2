/*
 * Dagger members-injection helpers for WebViewFragment. Each static method assigns one dependency
 * straight to the matching fragment field, and because this class is in another package, those
 * fields must be public. The methods are independent of each other and can run in any order. Each
 * must run before the fragment first reads its field, and calling one again replaces the stored
 * value.
 */
package unnamed;

import au.com.obvelix.pubapps.core.network.cookies.Cookies;

import com.calbevel.ink.metro.common.ui.WebViewFragment;

import dagger.MembersInjector;

import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.common.utils.PerformanceTraceHelper;
import uicomponents.core.network.Environment;
import uicomponents.core.network.NetworkMonitor;

/**
 * Writes each injected field of WebViewFragment directly, with no null check.
 */
public abstract class WebViewFragmentInjector implements MembersInjector<WebViewFragment> {
    public static void injectConfigRepository(WebViewFragment instance, BaseConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    public static void injectNetworkMonitor(WebViewFragment instance, NetworkMonitor networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }

    public static void injectCookies(WebViewFragment instance, Cookies cookies) {
        instance.cookies = cookies;
    }

    public static void injectFeatureFlagManager(WebViewFragment instance, FeatureFlagManager featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectEnvironment(WebViewFragment instance, Environment environment) {
        instance.environment = environment;
    }

    public static void injectPerformanceTraceHelper(WebViewFragment instance, PerformanceTraceHelper performanceTraceHelper) {
        instance.performanceTraceHelper = performanceTraceHelper;
    }

    /**
     * The value is stored in the field named entitlement, typed as BaseEntitlementInteractor,
     * rather than in a field named after the interactor type.
     */
    public static void injectEntitlementInteractor(WebViewFragment instance, BaseEntitlementInteractor entitlement) {
        instance.entitlement = entitlement;
    }
}
