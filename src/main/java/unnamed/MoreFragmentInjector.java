/*
 * Holds the static setters used to fill MoreFragment's five injected fields: the custom tabs
 * manager, feature flags, message display, environment and performance tracing. Each setter only
 * assigns the object it is given to the matching field. The fragment's fields stay unset until
 * these setters have run, so injection has to come before the fragment uses any of them.
 */
package unnamed;

import com.calbevel.ink.metro.common.ui.MessageDisplayManager;
import com.calbevel.ink.metro.module.main.more.ui.MoreFragment;

import dagger.MembersInjector;

import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.common.utils.PerformanceTraceHelper;
import uicomponents.core.network.Environment;

/**
 * Writes each injected field of MoreFragment directly, with no null check.
 */
public abstract class MoreFragmentInjector implements MembersInjector<MoreFragment> {
    public static void injectCustomTabsManager(MoreFragment instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    public static void injectFeatureFlagManager(MoreFragment instance, FeatureFlagManager featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectMessageDisplayManager(MoreFragment instance, MessageDisplayManager messageDisplayManager) {
        instance.messageDisplayManager = messageDisplayManager;
    }

    public static void injectEnvironment(MoreFragment instance, Environment environment) {
        instance.environment = environment;
    }

    public static void injectPerformanceTraceHelper(MoreFragment instance, PerformanceTraceHelper performanceTraceHelper) {
        instance.performanceTraceHelper = performanceTraceHelper;
    }
}
