/*
 * Contract for reading and changing the reader's configuration. It covers the whole PSConfig,
 * reader and article settings, page browser images, navigation bars, footers and floating menus,
 * display options such as spread mode, reading direction and theme, and assorted feature flags. It
 * extends IManager. Values are exposed through getters, some of them paired with setters.
 * postInitSetup is meant to run once SDK initialisation has finished.
 */
package com.sollario.reader_sdk.component.config;

import com.sollario.reader_sdk.IManager;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;

import java.util.HashMap;

import unnamed.ActionStateManager;
import unnamed.AdSettings;
import unnamed.ArticleConfig2;
import unnamed.ConfigSettings;
import unnamed.DebugFlags;
import unnamed.MenuConfig;
import unnamed.NavBarItems;

public interface IConfigManager extends IManager {

    void setConfig(final PSConfig configurations);

    PSConfig getConfig();

    ConfigSettings getReaderSettings();

    ConfigSettings getArticleSettings();

    boolean getUsePageDisplayName();

    boolean getUseSectionPageNumbering();

    void setPageBrowserPlaceholderImage(String placeholderImage);

    String getPageBrowserPlaceholderImage();

    void setAllowScreenshots(boolean setting);

    boolean allowScreenshots();

    AdSettings getAdvert();

    boolean isJumpToPageEnabled();

    void setJumpToPage(boolean setting);

    /**
     * The auto-hide delay is an int; the setter's parameter names it in seconds.
     */
    int getReaderAutoHideNavBars();

    void setReaderAutoHideNavBars(int seconds);

    MenuConfig getReaderFloatingMenu();

    MenuConfig getArticlesFloatingMenu();

    void disableNativeShare(boolean disable);

    /**
     * This name is overloaded: the no-argument form queries the placeholder flag and the boolean
     * form below sets it.
     */
    boolean showPageBrowserPlaceholderImage();

    void showPageBrowserPlaceholderImage(boolean shouldShow);

    boolean isForceSinglePageSpread();

    boolean isForceDoublePageSpread();

    /**
     * One flag chooses the spread, with doublePage as the parameter, while the two getters above
     * report forced single and forced double spreads separately.
     */
    void setReaderMagazineMode(boolean doublePage);

    boolean isRightToLeft();

    void setIsRightToLeft(boolean rightToLeft);

    void setThemeMode(DebugFlags.ThemeMode themeMode);

    ActionStateManager getEditionState();

    void setDefaultConfigItemState(ConfigItemState defaultState);

    String getUniqueId();

    String getPageBrowserErrorImage();

    String getPageBrowserFallbackImage();

    boolean getUseDialogForPageSelectPrompt();

    IConfigNavigationBar getReaderNavBarConfig();

    IConfigNavigationBar getReaderFooter();

    ArticleConfig2 getArticles();

    ArticleConfig2 getReader();

    boolean shouldIgnoreBrokenImageUrls();

    boolean isPersistPDFPageZoomState();

    NavBarItems getReaderNavBarItems();

    String getReaderBackgroundColor();

    boolean isBroadsheet();

    boolean isReaderAutoHideNavBarOnScrollArticleScreen();

    /**
     * Returns a raw HashMap, so callers must cast its keys and values themselves.
     */
    HashMap getsExternalQueryParameters();

    boolean shouldShowToasts();
    boolean shouldShowSearchSuggestions();

    /**
     * Runs once the SDK has finished initialising.
     */
    void postInitSetup();
}
