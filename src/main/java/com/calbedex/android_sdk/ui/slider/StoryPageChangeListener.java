/*
 * Pager page-change callback for StoryViewer. onPageSelected records the current position. On each
 * scroll-state change, when the last recorded position differs from the current one, every child
 * StoryPageFragment is told the recorded position. The state is then forwarded to the viewer's
 * scrollable pages. Errors while notifying children are logged and reported with the story whose
 * id matches the viewer's.
 */
package com.calbedex.android_sdk.ui.slider;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import unnamed.CrashReporter;
import unnamed.CalbedexStory;
import unnamed.ny7;

public final class StoryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final StoryViewer viewer;

    public StoryPageChangeListener(StoryViewer viewer) {
        super();
        this.viewer = viewer;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // prevIndex is the current position set by onPageSelected; number is the position recorded
        // on the last scroll-state change and stays null until the first one.
        int prevIndex = StoryViewer.getCurrentPosition(this.viewer).get();
        Number number = StoryViewer.getPreviousPosition(this.viewer);
        if (number != null) {
            int nextIndex = number.intValue();
            // Swiping from page 2 to 3: onPageSelected(3) stores 3, the next state change sees 2
            // against 3 and calls onActivePageChanged(2), then records 3. Later state changes in
            // that swipe skip this block, as do calls while the viewer isn't attached.
            if (!(nextIndex == prevIndex || !this.viewer.isAdded() || this.viewer.isDetached())) {
                try {
                    List<Fragment> fragments = this.viewer.getChildFragmentManager().getFragments();
                    ny7.h(fragments, "getFragments(...)");
                    for (Fragment f : fragments) {
                        StoryPageFragment page = f instanceof StoryPageFragment ? (StoryPageFragment) f : null;
                        if (page != null) {
                            page.onActivePageChanged(nextIndex);
                        }
                    }
                } catch (Exception e) {
                    Log.e(StoryViewer.getLogTag(this.viewer), e.getMessage(), e);
                    // Find the story currently shown by the viewer to attach it to the report.
                    CalbedexStory story = null;
                    for (CalbedexStory candidate : StoriesHolder.Companion.getInstance().getStories()) {
                        if (candidate.getStory().getId() == StoryViewer.getStoryId(this.viewer)) {
                            story = candidate;
                            break;
                        }
                    }
                    CrashReporter crashReporter = new CrashReporter();
                    String message = e.getMessage();
                    crashReporter.logException(message == null ? "Fragment exception onPageScrollStateChanged" : message, e, story);
                }
            }
        }
        // Runs whether notification happened, was skipped or failed, so the next call compares
        // against this position.
        StoryViewer.setPreviousPosition(this.viewer, prevIndex);
        for (ScrollablePage scrollablePage : StoryViewer.getScrollablePages(this.viewer)) {
            scrollablePage.onPageScrollStateChanged(state, prevIndex);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored first so the viewer handlers and the next scroll-state change
        // read the new index.
        StoryViewer.getCurrentPosition(this.viewer).set(position);
        StoryViewer.handlePageSelected(this.viewer, position);
        StoryViewer.trackPageSelected(this.viewer, position);
    }
}
