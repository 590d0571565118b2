/*
 * Keeps one flag for whether the bars are wanted, plus the conditions that override it: page
 * browser open, loading screen, and a page that forbids banner ads. It turns each input into show
 * and hide calls on the two bar controllers, the two banner ads and the host; inputs include taps,
 * pinch, page and browser changes, header scroll offsets and timers. setBarsVisible is the central
 * path: it records the request, voids any pending auto-hide, drives both bars, animates and
 * re-evaluates the ads. Auto-hide goes through host.postDelayed guarded by a generation counter,
 * so each cancel or new schedule voids timers already posted.
 */
package com.sollario.reader_sdk.component.navigation;

import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfigSettings;

/**
 * Coordinates the reader's header and footer nav bars and banner ads: requested visibility,
 * auto-hide, scroll-to-hide, the page browser and the loading screen. Each bar is driven through
 * a {@link NavBarController2}; the host activity gets the callbacks of {@link INavBarHost}.
 */
public class NavBarController {

    /**
     * Sentinel handed to NavBarRules.getAutoHideDelay: a configured auto-hide value equal to it
     * means the bars never hide by themselves.
     */
    private static final int AUTO_HIDE_OFF = -999;
    private static final int ANIMATION_DURATION = 400;

    private final INavBarHost host;
    private final NavBarRules rules;
    private final NavBarController2 headerController;
    private final NavBarController2 footerController;
    private final IBannerAdView topBannerAd;
    private final IBannerAdView bottomBannerAd;
    /**
     * Copy-on-write so an observer can add or remove itself inside onScrolled without breaking the
     * loop in onHeaderOffsetChanged.
     */
    private final CopyOnWriteArrayList<IScrollHideAware> scrollObservers = new CopyOnWriteArrayList<>();

    /**
     * Null until initializeVisibility runs; while null, overlay mode and hide-on-pinch both read
     * as off.
     */
    private ConfigSettings settings;
    /**
     * The loading screen and page browser hide bars without clearing this, so when they go away
     * the bars come back only if this is still true.
     */
    private boolean visibleRequested = true;
    private boolean pageBrowserOpen;
    private boolean pageAllowsBannerAds = true;
    private boolean loadingScreen;
    private boolean scrollToHide;
    private boolean collapsedByScroll;
    /**
     * Stays 0 until applyConfigHeight runs for the header; footer heights are not kept here.
     */
    private int headerTargetHeight;
    // Bumped on every cancel so an auto-hide posted earlier does nothing when it runs.
    private int autoHideGeneration;

    public NavBarController(INavBarHost host, NavBarRules rules, INavBarView headerNavBar, INavBarView footerNavBar,
                            IBannerAdView topBannerAd, IBannerAdView bottomBannerAd) {
        this.host = host;
        this.rules = rules;
        // Missing views and ads are replaced by no-op instances, so no later code checks them for
        // null.
        this.topBannerAd = topBannerAd != null ? topBannerAd : NoOpBannerAdView.INSTANCE;
        this.bottomBannerAd = bottomBannerAd != null ? bottomBannerAd : NoOpBannerAdView.INSTANCE;
        // The lambdas read loadingScreen and pageBrowserOpen each time they are called, so they
        // follow later changes; only the footer's also requires the page browser closed.
        this.headerController = new NavBarController2(true,
                headerNavBar != null ? headerNavBar : NoOpNavBarView.INSTANCE, rules, () -> !loadingScreen);
        this.footerController = new NavBarController2(false,
                footerNavBar != null ? footerNavBar : NoOpNavBarView.INSTANCE, rules, () -> !loadingScreen && !pageBrowserOpen);
    }

    public void initializeVisibility(ConfigSettings settings) {
        this.settings = settings;
        // Without settings the bars start out requested visible.
        visibleRequested = settings == null || settings.displayNavBarOnLaunch;
    }

    public boolean isOverlayMode() {
        return settings != null && settings.navbarOverlayMode;
    }

    public boolean isVisibleRequested() {
        return visibleRequested;
    }

    public boolean isPageBrowserOpen() {
        return pageBrowserOpen;
    }

    public boolean isCollapsedByScroll() {
        return collapsedByScroll;
    }

    public boolean isScrollToHide() {
        return scrollToHide;
    }

    public void setScrollToHide(boolean scrollToHide) {
        this.scrollToHide = scrollToHide;
    }

    public int getHeaderTargetHeight() {
        return headerTargetHeight;
    }

    public IBannerAdView getTopBannerAd() {
        return topBannerAd;
    }

    public IBannerAdView getBottomBannerAd() {
        return bottomBannerAd;
    }

    public void setPageAllowsBannerAds(boolean allowed) {
        pageAllowsBannerAds = allowed;
    }

    public void applyConfigHeight(int height, float scale, boolean header) {
        if (header) {
            // Math.round(height * scale): for example, 56 at scale 2.5 gives 140.
            headerTargetHeight = rules.computeHeight(height, scale);
            headerController.configHeight(height, scale);
        } else {
            footerController.configHeight(height, scale);
        }
        host.resetNavBar();
    }

    /** A bar finished loading its items: it takes the requested visibility. */
    public void onSetupComplete(boolean header, boolean hasItems) {
        (header ? headerController : footerController).onSetupComplete(hasItems, visibleRequested, false);
        // Only a bar set up as wanted starts the timer; the second bar finishing setup
        // reschedules, which voids the first bar's timer.
        if (visibleRequested) {
            scheduleAutoHide();
        }
        refreshBannerAds();
    }

    public void onAction(Action action) {
        // Only EDITION_LOADED is handled; it ends a loading screen if one is up.
        if (action.getName() == Action.ActionName.EDITION_LOADED) {
            onLoaded();
        }
    }

    public void toggleNavBars() {
        setBarsVisible(!visibleRequested);
    }

    public void onPdfTapped() {
        toggleNavBars();
    }

    public void onToggleNavBarVisibility(boolean visible) {
        setBarsVisible(visible);
    }

    public void onPinchToZoom(boolean pinching) {
        // Pinching only hides; it never brings hidden bars back.
        if (pinching && visibleRequested && settings != null && settings.hideNavbarOnPinchToZoom) {
            setBarsVisible(false);
        }
    }

    public void executeAutoHide() {
        // Checked again when the timer fires, since the state may have changed after the timer was
        // posted.
        if (visibleRequested && !pageBrowserOpen) {
            setBarsVisible(false);
        }
    }

    /** Drops any pending auto-hide and lets the host lay its content out around the bars again. */
    public void requestHostLayout() {
        cancelAutoHide();
        host.resetNavBar();
    }

    public void onHeaderOffsetChanged(int verticalOffset, int totalRange) {
        // With a range of zero or less the float ratio would be infinite or NaN, so the call is
        // ignored and the previous state stays.
        if (totalRange <= 0) {
            return;
        }
        // For a range of 200, an offset of 0 gives 1 (fully shown), -100 gives 0.5, and -200 gives
        // 0.
        float ratio = 1f + (float) verticalOffset / totalRange;
        // Less-or-equal, so an offset past the full range still counts as collapsed.
        collapsedByScroll = verticalOffset <= -totalRange;
        headerController.setBarAlpha(ratio);
        for (IScrollHideAware observer : scrollObservers) {
            observer.onScrolled(ratio);
        }
    }

    public void addScrollObserver(IScrollHideAware observer) {
        scrollObservers.addIfAbsent(observer);
    }

    public void removeScrollObserver(IScrollHideAware observer) {
        scrollObservers.remove(observer);
    }

    public void onPageChanged(boolean pageAllowsBannerAds) {
        this.pageAllowsBannerAds = pageAllowsBannerAds;
        refreshBannerAds();
    }

    /** A page change has settled: visible bars are drawn fully again. */
    public void finishTransition() {
        if (visibleRequested) {
            headerController.setBarAlpha(1f);
            footerController.setBarAlpha(1f);
        }
    }

    public void onPageBrowserChanged(boolean open) {
        pageBrowserOpen = open;
        // Opening hides only the footer and stops auto-hide, so the header stays up while the
        // browser is open.
        if (open) {
            cancelAutoHide();
            footerController.hide(isOverlayMode(), false, false);
        } else if (visibleRequested) {
            footerController.show(false, false);
            scheduleAutoHide();
        }
        refreshBannerAds();
    }

    public void onLoadingScreen(boolean showing) {
        loadingScreen = showing;
        if (showing) {
            cancelAutoHide();
            headerController.hide(isOverlayMode(), false, true);
            footerController.hide(isOverlayMode(), false, true);
        } else if (visibleRequested) {
            headerController.show(false, false);
            footerController.show(false, false);
            scheduleAutoHide();
        }
        refreshBannerAds();
    }

    public void onLoaded() {
        // Guard so a repeated EDITION_LOADED does not show the bars or reschedule auto-hide when
        // no loading screen is up.
        if (loadingScreen) {
            onLoadingScreen(false);
        }
    }

    /** Banner ads show while the bars are wanted, the page allows them and nothing covers the page. */
    public void refreshBannerAds() {
        if (visibleRequested && pageAllowsBannerAds && !pageBrowserOpen && !loadingScreen) {
            topBannerAd.show(false);
            bottomBannerAd.show(false);
        } else {
            topBannerAd.hide(false, false);
            bottomBannerAd.hide(false, false);
        }
    }

    public void release() {
        // Bumping the generation turns any timer that fires after release into a no-op.
        cancelAutoHide();
        scrollObservers.clear();
        topBannerAd.release();
        bottomBannerAd.release();
        host.releaseNavBar();
    }

    private void setBarsVisible(boolean visible) {
        // Recorded first so that refreshBannerAds and the next auto-hide see the new request.
        visibleRequested = visible;
        // Voids any earlier timer, so a timer from a previous show cannot hide bars that were just
        // shown again.
        cancelAutoHide();
        if (visible) {
            headerController.show(false, false);
            footerController.show(false, false);
            host.showNavBar2();
            // Scheduled after showing, so each show restarts the full delay.
            scheduleAutoHide();
        } else {
            headerController.hide(isOverlayMode(), false, false);
            footerController.hide(isOverlayMode(), false, false);
        }
        host.animateBarVisibility(ANIMATION_DURATION, visible);
        refreshBannerAds();
    }

    private void scheduleAutoHide() {
        // The seconds are read from the config manager on every schedule. The delay is -1 (nothing
        // posted) if the browser is open, the value is the off sentinel or the value is negative;
        // otherwise it is seconds × 1000, so 5 becomes 5000 ms.
        int delay = rules.getAutoHideDelay(pageBrowserOpen,
                ReaderManagerHolder.getReaderManager().getConfigManager().getReaderAutoHideNavBars(), AUTO_HIDE_OFF);
        if (delay >= 0) {
            // Each schedule takes a new generation, and the runnable acts only if nothing bumped
            // the counter since: schedule gives 1, cancel makes it 2, and the timer then finds 1 ≠
            // 2 and does nothing.
            final int generation = ++autoHideGeneration;
            host.postDelayed(delay, () -> {
                if (generation == autoHideGeneration) {
                    executeAutoHide();
                }
            });
        }
    }

    private void cancelAutoHide() {
        // Nothing is removed from the host's queue; stale timers still run but fail the generation
        // check.
        autoHideGeneration++;
    }
}
