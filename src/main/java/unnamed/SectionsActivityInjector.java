/*
 * Holds the static setters Dagger calls to fill SectionsActivity's injected fields. Each setter
 * takes the activity and one dependency.
 */
package unnamed;

import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.utils.PerformanceTraceHelper;

/**
 * Writes each injected field of SectionsActivity directly, with no null check.
 */
public abstract class SectionsActivityInjector implements MembersInjector<SectionsActivity> {
    /**
     * The field is written from another package, so it must stay public.
     */
    public static void injectCustomTabsManager(SectionsActivity instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    /**
     * Sets newsFeedRecyclerViewPool, the field that holds the feed's recycled view pool.
     */
    public static void injectItemClickHandler(SectionsActivity instance, FeedRecycledViewPool newsFeedRecyclerViewPool) {
        instance.newsFeedRecyclerViewPool = newsFeedRecyclerViewPool;
    }

    public static void injectPerformanceTraceHelper(SectionsActivity instance, PerformanceTraceHelper performanceTraceHelper) {
        instance.performanceTraceHelper = performanceTraceHelper;
    }
}
