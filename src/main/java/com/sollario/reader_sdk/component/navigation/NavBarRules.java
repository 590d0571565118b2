package com.sollario.reader_sdk.component.navigation;

import com.sollario.reader_sdk.component.action.Action;

/**
 * Visibility, height and animation rules of one navigation bar (header or footer). The bar view
 * keeps an instance; the reader screens ask it how the bars react to taps, zoom, page changes and
 * the page browser.
 */
public class NavBarRules {

    public enum HideAnimation { ALPHA, KINETIC, NONE }

    public enum NavBarState { SETUP, VISIBLE, HIDDEN, OVERLAID }

    /** Whether the bars end up visible, and whether an auto-hide should then be scheduled. */
    public static class VisibilityResult {
        private final boolean visible;
        private final boolean autoHide;

        public VisibilityResult(boolean visible, boolean autoHide) {
            this.visible = visible;
            this.autoHide = autoHide;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean shouldAutoHide() {
            return autoHide;
        }
    }

    /** How the bars react when the page browser opens or closes. */
    public static class PageBrowserResult {
        private final boolean cancelAutoHide;
        private final boolean hideFooter;
        private final boolean showFooter;
        private final boolean hideAfterDuration;

        public PageBrowserResult(boolean cancelAutoHide, boolean hideFooter, boolean showFooter, boolean hideAfterDuration) {
            this.cancelAutoHide = cancelAutoHide;
            this.hideFooter = hideFooter;
            this.showFooter = showFooter;
            this.hideAfterDuration = hideAfterDuration;
        }

        public boolean shouldCancelAutoHide() {
            return cancelAutoHide;
        }

        public boolean shouldHideFooter() {
            return hideFooter;
        }

        public boolean shouldShowFooter() {
            return showFooter;
        }

        public boolean shouldHideAfterDuration() {
            return hideAfterDuration;
        }
    }

    private boolean header = true;
    private HideAnimation hideAnimation = HideAnimation.KINETIC;
    private NavBarState state = NavBarState.SETUP;
    private int targetHeight = -1;

    public boolean isHeader() {
        return header;
    }

    public boolean isFooter() {
        return !header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public HideAnimation getHideAnimation() {
        return hideAnimation;
    }

    public void setHideAnimation(HideAnimation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    public NavBarState getState() {
        return state;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    /** Records the height the bar is showing at; a positive height makes the bar visible. */
    public void setTargetHeight(int height) {
        targetHeight = height;
        if (height > 0) {
            state = NavBarState.VISIBLE;
        }
    }

    /** A bar hidden in overlay mode lies over the content; otherwise it is hidden. */
    public void onHidden(boolean isOverlay) {
        state = isOverlay ? NavBarState.OVERLAID : NavBarState.HIDDEN;
    }

    public boolean canShow(boolean hasItems) {
        return hasItems;
    }

    /** The configured height scaled by the given factor. */
    public int computeHeight(int height, float scale) {
        return Math.round(height * scale);
    }

    /**
     * Translation of the bar's children while its height animates: a header's items slide up,
     * a footer's slide down.
     */
    public int getTranslation(int fullHeight, int currentHeight) {
        int offset = fullHeight - currentHeight;
        return header ? -offset : offset;
    }

    /** A footer first grows to the header's height when the header is lower than its own target. */
    public boolean shouldExpandInPhases(int oppositeTarget, int targetHeight) {
        return oppositeTarget > 0 && oppositeTarget < targetHeight;
    }

    /** The second phase takes the share of the duration left for the remaining distance. */
    public long getSecondPhaseDuration(int oppositeTarget, int targetHeight, long duration) {
        if (targetHeight <= 0) {
            return duration;
        }
        return duration * (targetHeight - oppositeTarget) / targetHeight;
    }

    /** In a header the progress bar sits right below the toolbar: the index offset that puts it there. */
    public int getProgressBarOffset(int toolbarIndex, int progressIndex) {
        if (header && progressIndex != toolbarIndex + 1) {
            return 1;
        }
        return 0;
    }

    public VisibilityResult getInitialVisibility(boolean displayOnLaunch, int autoHideSeconds, int autoHideOff) {
        return new VisibilityResult(displayOnLaunch, displayOnLaunch && autoHideSeconds != autoHideOff);
    }

    /** In magazine mode the mode action flips the bars; otherwise it changes nothing. */
    public VisibilityResult toggleForMode(boolean magazineMode, boolean visible) {
        return magazineMode ? toggle(visible) : null;
    }

    /** Pinch to zoom shows or hides the bars only when the setting asks for it. */
    public VisibilityResult onZoomVisibilityChanged(boolean hideOnPinchToZoom, boolean visible) {
        return hideOnPinchToZoom ? new VisibilityResult(visible, visible) : null;
    }

    public VisibilityResult onVisibilityRequested(boolean visible) {
        return new VisibilityResult(visible, visible);
    }

    public VisibilityResult toggle(boolean visible) {
        return new VisibilityResult(!visible, !visible);
    }

    public boolean isPageFlip(Action.ActionName lastAction) {
        return lastAction == Action.ActionName.OPEN_NEXT_PAGE || lastAction == Action.ActionName.OPEN_PREVIOUS_PAGE;
    }

    public boolean shouldAutoHideOnPageChange(boolean magazineMode, boolean pageBrowserVisible, boolean visible, boolean pageFlip) {
        return visible && !pageBrowserVisible && (magazineMode || pageFlip);
    }

    /** Delay in milliseconds before the bars hide, or -1 when they don't hide by themselves. */
    public int getAutoHideDelay(boolean pageBrowserVisible, int autoHideSeconds, int autoHideOff) {
        if (pageBrowserVisible || autoHideSeconds == autoHideOff || autoHideSeconds < 0) {
            return -1;
        }
        return autoHideSeconds * 1000;
    }

    /** An open page browser keeps the bars: no auto-hide, no footer; closing it brings the footer back. */
    public PageBrowserResult onPageBrowserVisibilityChanged(boolean pageBrowserVisible, boolean navBarsVisible) {
        if (pageBrowserVisible) {
            return new PageBrowserResult(true, true, false, false);
        }
        return new PageBrowserResult(false, false, navBarsVisible, navBarsVisible);
    }
}
