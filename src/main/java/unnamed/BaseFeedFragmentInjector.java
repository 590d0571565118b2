/*
 * Static setters in the shape Dagger's member injection uses for a BaseInkFeedFragment. Each one
 * assigns a single field, the custom tabs manager or the feed's recycled view pool, directly on
 * the instance and returns nothing.
 */
package unnamed;

import com.calbevel.ink.metro.base.ui.BaseInkFeedFragment;

import dagger.MembersInjector;

import uicomponents.common.dependencies.CustomTabsManager;

/**
 * Writes the fields a BaseInkFeedFragment adds to BaseInkFragment, with no null check.
 */
public abstract class BaseFeedFragmentInjector implements MembersInjector<BaseInkFeedFragment> {
    public static void injectCustomTabsManager(BaseInkFeedFragment instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    public static void injectItemClickHandler(BaseInkFeedFragment instance, FeedRecycledViewPool newsFeedRecyclerViewPool) {
        instance.newsFeedRecyclerViewPool = newsFeedRecyclerViewPool;
    }
}
