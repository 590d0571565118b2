/*
 * Plain holder for the reader's settings, kept as public mutable fields on top of LayoutStyle's.
 * The field initialisers are the values in force until something assigns them. The two methods
 * expose navbar flags under other names.
 */
package unnamed;

import java.util.HashMap;

/**
 * The reader's settings from the config's "settings" section.
 */
public class ConfigSettings extends LayoutStyle {
    public String uniqueId;
    public boolean dpsOnLaunch;
    public boolean broadsheet;
    public boolean magazineMode;
    public boolean navbarOverlayMode;
    public boolean hideNavbarOnPinchToZoom;
    public boolean hideNavbarOnScrollArticleScreen;
    public int autoHideNavBars = -999;
    /**
     * displayNavBarOnLaunch, showPrevNextBtns and dpsInLandscapeDefault start true; every other
     * boolean declared in this class starts false.
     */
    public boolean displayNavBarOnLaunch = true;
    /**
     * Hex colour string, white until assigned.
     */
    public String backgroundColor = "#ffffff";
    public boolean showSearchSuggestions;
    public boolean showTutorial;
    public boolean alwaysShowTutorial;
    public boolean showPrevNextBtns = true;
    public boolean pageBrowserOnLaunch;
    public boolean isFlatDesign;
    public boolean disableNativeShare;
    public String ttsLocale;
    public boolean showPageBrowserSectionInLandscape;
    public boolean persistPDFPageZoomState;
    public boolean shouldIgnoreBrokenImageUrls;
    public AdSettings advert;
    /**
     * Starts empty rather than null.
     */
    public String htmlDataParserSelectors = "";
    /**
     * A raw HashMap, so its key and value types are not checked at compile time.
     */
    public HashMap externalQueryParameters;
    public String pageBrowserPlaceholderImageUrl;
    public boolean showPageBrowserPlaceholderImage;
    public boolean dpsInLandscapeDefault = true;
    public String languageTranslations;

    /**
     * Reads navbarOverlayMode; nothing else feeds into it.
     */
    public boolean isOverlay() {
        return navbarOverlayMode;
    }

    /**
     * Same value as displayNavBarOnLaunch, so it is true unless that field is set to false.
     */
    public boolean shouldShowNavBarWhenDisplayed() {
        return displayNavBarOnLaunch;
    }
}
