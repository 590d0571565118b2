/*
 * Keeps one PSConfig for a reader instance and exposes its values through getters and setters,
 * most of which wrap the lookup in a try block, report failures through ReaderManager.reportError
 * or logMissingConfig, and then return a default. postInitSetup first loads a default item style
 * from the defaultState.json asset and then restores a saved config. setConfig resolves the
 * styling of the reader header, menu and floating menu items by layering each item's own values
 * over the config-level defaults and then the asset default. Many reader getters and setters go
 * through getReaderSettings, which reaches the config via getConfig and so creates an empty
 * PSConfig if none has been set. Where a section is missing, getters hand back newly built empty
 * objects, so writes made through those objects are not kept in the stored config.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mReaderManager and mApplication, used below but not declared here, are inherited from
 * ReaderComponent, which is handed the reader manager by the constructor.
 */
public class ReaderConfigManager extends ReaderComponent implements IConfigManager {

    /**
     * Prefixes log lines and is passed to every ContentException raised here, so reports from this
     * class can be told apart.
     */
    private static final String TAG = "PS_" + ReaderConfigManager.class.getSimpleName();

    /**
     * The edition state of the reader
     */
    private ActionStateManager mEditionState;
    /**
     * The reader config
     */
    private PSConfig mConfig;
    /**
     * The default state applied to config items
     */
    private ConfigItemState mDefaultConfigItemState;
    /**
     * Starts at SYSTEM and changes only through setThemeMode; it lives outside PSConfig, so
     * setConfig does not reset it.
     */
    private DebugFlags.ThemeMode mThemeMode = DebugFlags.ThemeMode.SYSTEM;

    /**
     * Protected and not part of PSConfig, so only a subclass can change it;
     * getUseDialogForPageSelectPrompt returns it unchanged.
     */
    protected boolean useDialogForPageSelectPrompt = false;

    public ReaderConfigManager(IReaderManager readerManager) {
        super(readerManager);
    }

    /**
     * Must run before the config-driven getters are relied on. It sets up the edition state, loads
     * the asset default item style, and only then restores a saved config, so the default style is
     * already present when setConfig applies item defaults.
     */
    @Override
    public void postInitSetup() {
        try {
            // Created before the asset and saved-config steps, so getEditionState is set even when
            // a later step throws; before this call it returns null.
            mEditionState = getEditionStateInstance(); // Create the edition state for this reader instance

            /**
             * Load the default item state config
             */
            String defaultConfigItems = FileUtils.readAssetText(mApplication, "defaultState.json");

            /**
             * Parse the default item state; it is applied to the items once a config is set
             */
            if (defaultConfigItems != null) {
                // The parser result is typed as Object, so it is checked with instanceof before
                // use; a parse that yields anything else leaves the default item state unset.
                Object item = mReaderManager.getParserManager().parseWithListener(new ViewConfigParser(), defaultConfigItems, null);
                if (item instanceof ConfigItemState) {
                    // Set through the manager's config manager before setConfig below, so
                    // applyItemDefaults there can fall back on it in fillUnsetFields.
                    mReaderManager.getConfigManager().setDefaultConfigItemState((ConfigItemState) item);
                }
            }

            /**
             * Restore the saved config, if any
             */
            Object storedPSConfig = mReaderManager.getSavedConfig("renewal_psconfigfile");
            // A missing entry, or a stored object of any other type, is ignored and mConfig stays
            // as it was.
            if (storedPSConfig != null && storedPSConfig instanceof PSConfig) {
                PSConfig config = (PSConfig) storedPSConfig;
                // Goes through setConfig rather than assigning the field, so the restored config
                // gets the same item-default styling as a freshly set one.
                mReaderManager.getConfigManager().setConfig(config);
            }
        } catch (Throwable e) {
            // A single catch covers all three steps, so a failure while reading or parsing the
            // asset also skips restoring the saved config.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

    }

    /**
     * @return true if we should allow screen shots
     */
    @Override
    public boolean allowScreenshots() {
        // Returns false both when no config has been set yet and when the config getter throws.
        try {
            if (mConfig != null) {
                return mConfig.getAllowScreenshots();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    /**
     * Writes into the reader settings object; if that lookup throws, the flag is dropped and only
     * a log line is written.
     */
    public void applyFlatDesign(boolean isFlatDesign) {
        try {
            getReaderSettings().isFlatDesign = isFlatDesign;
        } catch (Throwable e) {
            logMissingConfig("reader navbar setIsFlatDesign", "" + isFlatDesign);
        }
    }

    /**
     * Applies default properties to each ReaderConfig item.
     *
     * @param data     The list of items to apply styles to
     * @param defaults top level defaults object for reference
     */
    public final void applyItemDefaults(List<IConfigItem> data, ConfigDefaults defaults) {
        // Items with no states map are skipped. For the rest, the DEFAULT state is resolved first
        // and then used as the base for every other state, so the order of the two fill steps
        // below matters.
        try {
            if (data != null && data.size() > 0) {
                for (IConfigItem item : data) {
                    if (item.getStates() != null) {
                        /**
                         * style the default state first to use as the base for the styling in all the other states
                         */
                        ConfigItemState.ConfigItemStateType defaultStateType = ConfigItemState.ConfigItemStateType.DEFAULT;

                        // The keys are copied into a list before DEFAULT is removed; removing it
                        // from the keySet view directly would also delete the DEFAULT mapping from
                        // the item's map.
                        ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<>(item.getStates().keySet());
                        states.remove(defaultStateType);

                        ConfigItemState defaultState = item.getStates().get(defaultStateType);
                        // An item with no DEFAULT entry gets an empty state put into its map, so
                        // the other states still have a base and the item keeps the resolved
                        // default afterwards.
                        if (defaultState == null) {
                            defaultState = new ConfigItemState();
                            item.getStates().put(defaultStateType, defaultState);
                        }

                        /**
                         * Apply all the top level config default properties to the default state for the item - this can be overridden within the item if required
                         */
                        if (defaults != null) {
                            ConfigItemState configDefault = defaults.defaultsItemState;
                            if (configDefault != null) {
                                fillUnsetFields(defaultState, configDefault);
                            }
                        }

                        // When no asset default was loaded this passes null, which fillUnsetFields
                        // ignores.
                        fillUnsetFields(defaultState, getDefaultConfigItemState());

                        /**
                         * Loop through all the other states except the default (which for this one will have just now been set up)
                         */
                        for (ConfigItemState.ConfigItemStateType configItemStateType : states) {
                            if (configItemStateType != null) {
                                ConfigItemState iconItemState = item.getStates().get(configItemStateType);
                                if (iconItemState != null) {
                                    fillUnsetFields(iconItemState, defaultState);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception from one item ends styling for the rest of this list, but the other
            // lists handled by setConfig are still processed.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Copies the styles from any of the properties that are unset in the core state
     *
     * @param core The style to apply extra styles to
     * @param def  The secondary style (usually default styles)
     */
    public final void fillUnsetFields(ConfigItemState core, ConfigItemState def) {
        // Copies each field from def into core only when core holds that field's unset marker, so
        // values already set in core are never overwritten. If def holds the marker too, the
        // marker is simply copied.
        try {
            if (core != null && def != null) {

                // For the three colour fields the unset marker is the value 1.
                if (core.backgroundColor == 1)
                    core.backgroundColor = def.backgroundColor;
                if (core.textColor == 1)
                    core.textColor = def.textColor;
                if (core.tintColor == 1)
                    core.tintColor = def.tintColor;
                if (core.font == null)
                    core.font = def.font;
                // For the numeric size, style, priority and width fields the unset marker is -1.
                if (core.fontSize == -1)
                    core.fontSize = def.fontSize;
                if (core.fontStyle == -1)
                    core.fontStyle = def.fontStyle;
                if (core.priority == -1)
                    core.priority = def.priority;
                if (core.size == -1)
                    core.size = def.size;
                if (core.minWidth == -1)
                    core.minWidth = def.minWidth;
                if (core.heightPercentage == -1)
                    core.heightPercentage = def.heightPercentage;
                // core is given the same action and url references as def, so both states then
                // point to the same objects.
                if (core.action == null)
                    core.action = def.action;
                if (core.url == null)
                    core.url = def.url;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void disableNativeShare(boolean disableNativeShare) {
        // Stored in the reader settings; if the settings lookup throws, the value is lost and only
        // a log line records it.
        try {
            getReaderSettings().disableNativeShare = disableNativeShare;
        } catch (Throwable e) {
            logMissingConfig("reader navbar disableNativeShare", "" + disableNativeShare);
        }
    }

    @Override
    public AdSettings getAdvert() {
        // Returns the advert settings of the reader section, or null when there are none or the
        // lookup throws.
        try {
            if (getReaderSettings() != null) {
                return getReaderSettings().advert;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    public IConfigNavigationBar getArticleNavBarConfig() {
        // EmptyNavBarConfig is returned when there is no articles section or the lookup throws; an
        // articles section whose header is null returns null.
        try {
            ListSection config = getArticles();
            if (config != null) {
                return config.header;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new EmptyNavBarConfig();
    }

    public RadiusStyle getArticleNavBarFooterRadius() {
        try {
            // The settings getter is called up to three times; when the fallback path is taken,
            // each call builds a separate object.
            if (getArticleNavBarFooterSetting() != null && getArticleNavBarFooterSetting().radiusStyle != null) {
                return getArticleNavBarFooterSetting().radiusStyle;
            }
        } catch (Throwable e) {
            logMissingConfig("getArticleNavBarFooterRadius ", e.getMessage());
        }
        return null;
    }

    public NavigationBarSettings getArticleNavBarFooterSetting() {
        try {
            ListSection articles = getArticles();
            // Falls through to the fallback when the articles section, its footer, or the footer's
            // settings are missing.
            if (articles != null && articles.footer != null && articles.footer != null
                    && (articles.footer.getSettings()) != null) {
                return articles.footer.getSettings();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        // The fallback comes from a newly built PSConfig and is not attached to mConfig, so a
        // radius written through it by setArticleNavBarFooterRadius is not kept.
        return new PSConfig().articles.footer.getSettings();
    }

    public RadiusStyle getArticleNavBarHeaderRadius() {
        try {
            // Returns null when the header settings carry no radius style or the lookup throws.
            if (getArticleNavBarHeaderSetting() != null && getArticleNavBarHeaderSetting().radiusStyle != null) {
                return getArticleNavBarHeaderSetting().radiusStyle;
            }
        } catch (Throwable e) {
            logMissingConfig("getArticleNavBarHeaderRadius ", e.getMessage());
        }
        return null;
    }

    public NavigationBarSettings getArticleNavBarHeaderSetting() {
        try {
            ListSection articles = getArticles();
            if (articles != null && articles.header != null && articles.header.getSettings() != null) {
                return articles.header.getSettings();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        // Like the footer case, this fallback belongs to a throwaway PSConfig, so writes through
        // it are lost.
        return new PSConfig().articles.header.getSettings();
    }

    public NavBarItems getArticleNavBarItems() {
        try {
            // getArticleNavBarConfig may return null here when the articles section has no header,
            // in which case an empty NavBarItems is returned.
            IConfigNavigationBar nav = getArticleNavBarConfig();
            if (nav != null) {
                return nav.getItems();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new NavBarItems();
    }

    @Override
    public ConfigSettings getArticleSettings() {
        try {
            // When the articles section has no settings, an empty ConfigSettings is returned that
            // is not attached to the config.
            ArticleConfig2 articles = getArticles();
            if (articles != null && articles.getSettings() != null) {
                return articles.getSettings();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new ConfigSettings();
    }

    @Override
    public ArticleConfig2 getArticles() {
        try {
            // Reads mConfig directly instead of calling getConfig, so this getter never creates a
            // config; with none set it returns an empty ArticleConfig2 instead.
            if (mConfig != null) {
                return mConfig.articles;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        /**
         * return empty config
         */
        return new ArticleConfig2();
    }

    @Override
    public MenuConfig getArticlesFloatingMenu() {
        try {
            // Returns the floating menu as stored, which may be null; a new MenuConfig is returned
            // only when there is no articles section or the lookup throws.
            ListSection config = getArticles();
            if (config != null) {
                return config.floatingMenu;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new MenuConfig();
    }

    public IConfigNavigationBar getArticlesNavigationBar() {
        try {
            // Unlike getArticleNavBarConfig, this also returns EmptyNavBarConfig when the section
            // exists but has no header, so the result is never null on any path.
            if (mConfig != null) {
                ListSection articles = mConfig.getArticles();
                if (articles != null) {
                    IConfigNavigationBar navBar = articles.header;
                    if (navBar != null) {
                        return navBar;
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new EmptyNavBarConfig();
    }

    @Override
    public PSConfig getConfig() {
        // Lazily creates an empty PSConfig and keeps it, so any caller that goes through here,
        // including getReaderSettings, leaves mConfig non-null afterwards.
        if (mConfig == null) {
            mConfig = new PSConfig();
        }
        return mConfig;
    }

    /**
     * Returns the default config item state
     */
    public ConfigItemState getDefaultConfigItemState() {
        return mDefaultConfigItemState;
    }

    /**
     * Returns the edition state of the reader
     */
    @Override
    public ActionStateManager getEditionState() {
        // Null until postInitSetup has run.
        return mEditionState;
    }


    /**
     * Creates a new edition state for this reader instance; override to provide a different state
     */
    public ActionStateManager getEditionStateInstance() {
        // Called once from postInitSetup; a subclass can override it to return a different
        // ActionStateManager.
        return new ActionStateManager();
    }

    public boolean getFlatDesign() {
        try {
            // Reads through getReaderSettings, which may create an empty config; if the lookup
            // throws, false is logged and returned.
            return getReaderSettings().isFlatDesign;
        } catch (Throwable e) {
            logMissingConfig("reader navbar setIsFlatDesign", "false");
        }
        return false;
    }

    public IConfigMenu getMenu() {
        try {
            if (mConfig != null) {
                // A config with no reader section throws here, which is caught and answered with
                // an empty MenuConfig.
                return mConfig.reader.menu;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new MenuConfig();
    }

    public List<IConfigItem> getMenuItems() {
        try {
            IConfigMenu menuConfig = getMenu();
            if (menuConfig != null) {
                // A menu without an item list yields a new empty list rather than null.
                List<IConfigItem> items = menuConfig.getItems();
                if (items != null) {
                    return items;
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new ArrayList<>();
    }

    public ListSection getPageBrowser() {
        try {
            // Goes through getConfig, so it may create an empty config; without a pageBrowser
            // section it returns a new ArticleConfig2 that is not stored.
            PSConfig config = getConfig();
            if (config != null && config.pageBrowser != null) {
                return config.pageBrowser;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new ArticleConfig2();
    }

    @Override
    public String getPageBrowserErrorImage() {
        // The error image and the fallback image both resolve to the same placeholder URL.
        return getPageBrowserPlaceholderImage();
    }

    @Override
    public String getPageBrowserFallbackImage() {
        return getPageBrowserPlaceholderImage();
    }

    @Override
    public String getPageBrowserPlaceholderImage() {
        try {
            // Returns the stored URL as is, which may be null or empty.
            return getReaderSettings().pageBrowserPlaceholderImageUrl;
        } catch (Throwable e) {
            logMissingConfig("reader pageBrowserPlaceholderImageUrl", "null");
        }
        return null;
    }

    @Override
    public ArticleConfig2 getReader() {
        try {
            // Goes through getConfig; when the config has no reader section, a new ArticleConfig2
            // is returned on each call, so values written into it are not kept.
            PSConfig config = getConfig();
            if (config != null && config.reader != null) {
                return config.reader;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new ArticleConfig2();
    }

    @Override
    public int getReaderAutoHideNavBars() {
        try {
            // A value stored in app preferences under isDisappearNavBarEnabled takes priority; the
            // config value is used only when no preference is stored.
            return AppPreferencesKt.getPreferences().getInt("isDisappearNavBarEnabled", getReaderSettings().autoHideNavBars);
        } catch (Throwable e) {
            logMissingConfig("reader navbar overlay mode", "false");
        }
        // -999 is returned only when the preference read or the settings lookup throws.
        return -999;
    }

    public boolean getReaderAutoHideNavBarsOnPinchToZoom() {
        try {
            return getReaderSettings().hideNavbarOnPinchToZoom;
        } catch (Throwable e) {
            logMissingConfig("reader hide Navbar On Pinch To Zoom mode", "false");
        }
        return false;
    }

    @Override
    public String getReaderBackgroundColor() {
        try {
            ConfigSettings settings = getReaderSettings();
            // An empty or null background colour in the settings is replaced by "#000000".
            return !TextUtils.isEmpty(settings.backgroundColor) ? settings.backgroundColor : "#000000";
        } catch (Throwable e) {
            Log.e(TAG, "getReaderBackgroundColor: invalid color - reader background, defaulting to " + "#000000");
            return "#000000";
        }
    }

    @Override
    public MenuConfig getReaderFloatingMenu() {
        try {
            ListSection config = getReader();
            if (config != null) {
                // Returns the reader section's floating menu as stored, which may be null; a new
                // MenuConfig is returned only on an exception.
                return config.getFloatingMenu();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new MenuConfig();
    }

    @Override
    public IConfigNavigationBar getReaderFooter() {
        try {
            ListSection config = getReader();
            if (config != null) {
                // The reader footer is returned as stored, which may be null; EmptyNavBarConfig is
                // returned only on an exception.
                return config.getFooter();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new EmptyNavBarConfig();
    }

    public boolean getReaderMagazineMode() {
        try {
            if (mConfig != null) {
                // Missing reader or settings objects throw here; the exception is caught, logged,
                // and false is returned.
                return mConfig.getReader().getSettings().magazineMode;
            }
        } catch (Throwable e) {
            logMissingConfig("reader magazine mode", "false");
        }
        return false;
    }

    @Override
    public IConfigNavigationBar getReaderNavBarConfig() {
        try {
            // Reads mConfig directly, so with no config set this returns EmptyNavBarConfig without
            // creating one.
            if (mConfig != null) {
                ListSection reader = mConfig.reader;
                if (reader != null) {
                    IConfigNavigationBar navBar = reader.header;
                    if (navBar != null) {
                        return navBar;
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new EmptyNavBarConfig();
    }

    public RadiusStyle getReaderNavBarFooterRadius() {
        try {
            // Like the article radius getters, this may call the settings getter three times and
            // returns null when no radius style is set.
            if (getReaderNavBarFooterSetting() != null && getReaderNavBarFooterSetting().radiusStyle != null) {
                return getReaderNavBarFooterSetting().radiusStyle;
            }
        } catch (Throwable e) {
            logMissingConfig("getReaderNavBarFooterRadius ", e.getMessage());
        }
        return null;
    }

    public NavigationBarSettings getReaderNavBarFooterSetting() {
        try {
            // Each getConfig call here goes through the lazy creation, so this check itself can
            // create an empty config.
            if (getConfig() != null
                    && getConfig().reader != null
                    && getConfig().reader.footer != null
                    && getConfig().reader.footer.getSettings() != null) {
                return getConfig().reader.footer.getSettings();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        // The fallback belongs to a newly built PSConfig, so a radius written through it by
        // setReaderNavBarFooterRadius is not kept.
        return new PSConfig().reader.footer.getSettings();
    }

    public RadiusStyle getReaderNavBarHeaderRadius() {
        try {
            if (getReaderNavBarHeaderSetting() != null && getReaderNavBarHeaderSetting().radiusStyle != null) {
                return getReaderNavBarHeaderSetting().radiusStyle;
            }
        } catch (Throwable e) {
            logMissingConfig("getReaderNavBarHeaderRadius ", e.getMessage());
        }
        return null;
    }

    public NavigationBarSettings getReaderNavBarHeaderSetting() {
        try {
            if (getConfig() != null
                    && getConfig().reader != null
                    && getConfig().reader.header != null
                    && getConfig().reader.header.getSettings() != null) {
                return getConfig().reader.header.getSettings();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        // The same throwaway fallback applies to the header settings.
        return new PSConfig().reader.header.getSettings();
    }

    @Override
    public NavBarItems getReaderNavBarItems() {
        try {
            // getReaderNavBarConfig never returns null on any path, so the items come from either
            // the stored header or an EmptyNavBarConfig.
            IConfigNavigationBar nav = getReaderNavBarConfig();
            if (nav != null) {
                return nav.getItems();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return new NavBarItems();
    }

    public boolean getReaderNavbarOverlayMode() {
        try {
            // If the settings lookup throws, false is logged and returned.
            return getReaderSettings().navbarOverlayMode;
        } catch (Throwable e) {
            logMissingConfig("reader navbar overlay mode", "false");
        }
        return false;
    }

    public LayoutStyle getReaderPageBrowserSettings() {
        // Makes sure the page browser section has a settings object before it is returned. This
        // only persists when the config has a pageBrowser section; otherwise getPageBrowser
        // returns a new object on each call and the second call below is given a separate one.
        ListSection config = getPageBrowser();
        if (config != null) {
            try {
                if (config.settings == null) {
                    config.settings = new ConfigSettings();
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        return getPageBrowser().settings;
    }

    @Override
    public ConfigSettings getReaderSettings() {
        // getReader never returns null on any path shown, so reader can be used without a null
        // check.
        ArticleConfig2 reader = getReader();
        try {
            // A missing settings object is created and attached to the reader section, so later
            // writes through the returned settings are kept as long as that section belongs to the
            // config.
            if (reader.getSettings() == null) {
                reader.settings = new ConfigSettings();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return reader.getSettings();
    }

    public DebugFlags.ThemeMode getThemeMode() {
        return mThemeMode;
    }

    @Override
    public String getUniqueId() {
        try {
            // Example: with reader.uniqueId empty and settings.uniqueId set, the settings value is
            // returned; with both empty, null is returned.
            ArticleConfig2 reader = getReader();
            if (reader != null) {
                String uniqueId = reader.uniqueId;
                if (!TextUtils.isEmpty(uniqueId)) {
                    return uniqueId;
                } else {
                    // Fallback, attempt to get it from reader.settings.uniqueId
                    ConfigSettings settings = reader.getSettings();
                    if (settings != null && !TextUtils.isEmpty(settings.uniqueId)) {
                        return settings.uniqueId;
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public boolean getUseDialogForPageSelectPrompt() {
        // Returns the protected field; nothing in this class changes it.
        return useDialogForPageSelectPrompt;
    }


    @Override
    public boolean getUsePageDisplayName() {
        try {
            if (mConfig != null) {
                // Returns false when no config has been set, without creating one.
                return mConfig.usePageDisplayName;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    @Override
    public boolean getUseSectionPageNumbering() {
        try {
            if (mConfig != null) {
                return mConfig.useSectionPageNumbering;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    @Override
    public HashMap<String, String> getsExternalQueryParameters() {
        try {
            return getReaderSettings().externalQueryParameters;
        } catch (Throwable e) {
            logMissingConfig("reader externalQueryParameters", "null");
        }
        return null;
    }

    @Override
    public boolean isBroadsheet() {
        try {
            return getReaderSettings().broadsheet;
        } catch (Throwable e) {
            logMissingConfig("reader navbar isBroadsheet", "false");
        }
        return false;
    }

    @Override
    public boolean isForceDoublePageSpread() {
        // This and isForceSinglePageSpread are not wrapped in try blocks; they simply read mConfig
        // and return false when it is unset.
        if (mConfig != null) {
            return mConfig.forceDoublePageMode;
        }
        return false;
    }

    @Override
    public boolean isForceSinglePageSpread() {
        if (mConfig != null) {
            return mConfig.forceSinglePageMode;
        }
        return false;
    }

    @Override
    public boolean isJumpToPageEnabled() {
        try {
            if (mConfig != null) {
                // Returns false when no config has been set or the config getter throws.
                return mConfig.isJumpToPage();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    @Override
    public boolean isPersistPDFPageZoomState() {
        try {
            // If the settings lookup throws, false is logged and returned.
            return getReaderSettings().persistPDFPageZoomState;
        } catch (Throwable e) {
            logMissingConfig("reader persistPDFPageZoomState", "false");
        }
        return false;
    }

    @Override
    public boolean isReaderAutoHideNavBarOnScrollArticleScreen() {
        try {
            return getReaderSettings().hideNavbarOnScrollArticleScreen;
        } catch (Throwable e) {
            logMissingConfig("reader hideNavbarOnScrollArticleScreen", "false");
        }
        return false;
    }

    @Override
    public boolean isRightToLeft() {
        try {
            if (mConfig != null) {
                // Reads mConfig directly, so with no config set this returns false without
                // creating one.
                return mConfig.isRightToLeft();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    /**
     * @param flag The result you would like to return the next time the isPersistPDFPageZoomState() is called
     */
    public void persistPDFPageZoomState(boolean flag) {
        try {
            // Written into the reader settings and read back by isPersistPDFPageZoomState.
            getReaderSettings().persistPDFPageZoomState = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setAdvert(AdSettings advert) {
        try {
            // getReaderSettings is called twice here; it returns the same attached object only
            // when the config has a reader section.
            if (getReaderSettings() != null) {
                getReaderSettings().advert = advert;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setAllowScreenshots(boolean allow) {
        try {
            // Makes sure a config exists, so the assignment below cannot hit a null mConfig.
            if (mConfig == null) {
                mConfig = new PSConfig();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        mConfig.allowScreenshots = allow;
    }

    public void setArticleNavBarFooterRadius(RadiusStyle flag) {
        try {
            // When the footer settings come from the throwaway fallback, the radius is written
            // there and not kept in mConfig.
            if (getArticleNavBarFooterSetting() != null)
                getArticleNavBarFooterSetting().radiusStyle = flag;
        } catch (Throwable e) {
            logMissingConfig("setArticleNavBarFooterRadius ", e.getMessage());
        }
    }

    public void setArticleNavBarHeaderRadius(RadiusStyle flag) {
        try {
            // The same applies to the header settings: with no stored header settings, the write
            // goes to a throwaway object.
            if (getArticleNavBarHeaderSetting() != null)
                getArticleNavBarHeaderSetting().radiusStyle = flag;
        } catch (Throwable e) {
            logMissingConfig("setArticleNavBarHeaderRadius ", e.getMessage());
        }
    }

    public void setBroadsheet(boolean flag) {
        try {
            // If the settings lookup throws, the flag is dropped and only a log line records it.
            getReaderSettings().broadsheet = flag;
        } catch (Throwable e) {
            logMissingConfig("reader navbar setBroadsheet", "" + flag);
        }
    }

    /**
     * Sets Config data and turns the raw data from the top level defaults into the bottom level objects
     */
    @Override
    public void setConfig(PSConfig config) {
        // A null config is ignored and the current one is kept. Otherwise the new config replaces
        // mConfig before any styling, so getters see it even if styling fails partway.
        if (config != null) {
            try {
                mConfig = config;

                ConfigDefaults defaults = mConfig.defaults != null ? mConfig.defaults : null;

                // READER
                if (mConfig.reader != null) {
                    // Each of the header's left, middle and right lists is styled separately;
                    // applyItemDefaults skips a null or empty list.
                    if (mConfig.reader.header != null
                            && mConfig.reader.header.getItems() != null) {
                        applyItemDefaults(mConfig.reader.header.getItems().left, defaults);
                        applyItemDefaults(mConfig.reader.header.getItems().middle, defaults);
                        applyItemDefaults(mConfig.reader.header.getItems().right, defaults);
                    }
                    // Only the reader section's header, menu and floating menu are styled here;
                    // article section items are kept as parsed.
                    if (mConfig.reader.menu != null
                            && mConfig.reader.menu.getItems() != null) {
                        if (mConfig.reader.menu.getItems() != null) {
                            applyItemDefaults(mConfig.reader.menu.getItems(), defaults);
                        }
                    }
                    if (mConfig.reader.floatingMenu != null
                            && mConfig.reader.floatingMenu.getItems() != null) {
                        applyItemDefaults(mConfig.reader.floatingMenu.getItems(), defaults);
                    }
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    public void setDPSOnLaunch(boolean flag) {
        try {
            // If the settings lookup throws, the flag is dropped and only a log line records it.
            getReaderSettings().dpsOnLaunch = flag;
        } catch (Throwable e) {
            logMissingConfig("reader navbar setDPSOnLaunch", "" + flag);
        }
    }

    /**
     * Sets the default config item state
     */
    @Override
    public void setDefaultConfigItemState(ConfigItemState item) {
        // Affects only configs set after this call, because item defaults are resolved once inside
        // setConfig.
        mDefaultConfigItemState = item;
    }

    public void setExternalQueryParametersToURL(HashMap<String, String> flag) {
        try {
            getReaderSettings().externalQueryParameters = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Creates an empty config if needed so the flag can be stored before any config is loaded; a
     * later setConfig replaces that config along with the flag.
     */
    public void setForceDoublePageSpread(boolean flag) {
        if (mConfig == null) {
            mConfig = new PSConfig();
        }
        mConfig.forceDoublePageMode = flag;
    }

    public void setForceSinglePageSpread(boolean flag) {
        if (mConfig == null) {
            mConfig = new PSConfig();
        }
        mConfig.forceSinglePageMode = flag;
    }

    public void setHtmlDataParserSelectors(String selectors) {
        try {
            // When the articles section has no settings, getArticleSettings returns a new
            // unattached object on each call, so this value is not kept.
            if (getArticleSettings() != null) {
                getArticleSettings().htmlDataParserSelectors = selectors;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setIsRightToLeft(boolean isRTL) {
        try {
            if (mConfig == null) {
                mConfig = new PSConfig();
            }
            // Like the other mConfig setters, this may create an empty config that a later
            // setConfig replaces.
            mConfig.isRightToLeft = isRTL;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setJumpToPage(boolean flag) {
        try {
            if (mConfig == null) {
                mConfig = new PSConfig();
            }
            // Stored on the config and read back by isJumpToPageEnabled through isJumpToPage.
            mConfig.jumpToPage = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setPageBrowserBackgroundColor(int backgroundColor) {
        try {
            // Both calls go through getReaderPageBrowserSettings, which makes sure a settings
            // object exists when the config has a page browser section.
            if (getReaderPageBrowserSettings() != null) {
                getReaderPageBrowserSettings().backgroundColor = backgroundColor;
            }
        } catch (Throwable e) {
            logMissingConfig("reader navbar setPageBrowserBackgroundColor", "" + backgroundColor);
        }
    }

    @Override
    public void setPageBrowserPlaceholderImage(String flag) {
        try {
            // Read back by getPageBrowserPlaceholderImage, and therefore also by the error and
            // fallback image getters.
            getReaderSettings().pageBrowserPlaceholderImageUrl = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setReaderAutoHideNavBarOnScrollArticleScreen(boolean flag) {
        try {
            getReaderSettings().hideNavbarOnScrollArticleScreen = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setReaderAutoHideNavBars(int flag) {
        try {
            // getReaderAutoHideNavBars uses this value only when no preference is stored under
            // isDisappearNavBarEnabled.
            getReaderSettings().autoHideNavBars = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setReaderAutoHideNavBarsOnPinchToZoom(boolean flag) {
        try {
            // Stored in the reader settings and read back by
            // getReaderAutoHideNavBarsOnPinchToZoom.
            getReaderSettings().hideNavbarOnPinchToZoom = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setReaderMagazineMode(boolean flag) {
        try {
            // Written through getReaderSettings, while getReaderMagazineMode reads it through
            // mConfig.getReader().
            getReaderSettings().magazineMode = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setReaderNavBarFooterRadius(RadiusStyle flag) {
        try {
            if (getReaderNavBarFooterSetting() != null)
                getReaderNavBarFooterSetting().radiusStyle = flag;
        } catch (Throwable e) {
            logMissingConfig("setReaderNavBarFooterRadius ", e.getMessage());
        }
    }

    public void setReaderNavBarHeaderRadius(RadiusStyle flag) {
        try {
            // Returns without storing anything when no header settings exist; with the throwaway
            // fallback, the value is lost.
            if (getReaderNavBarHeaderSetting() != null)
                getReaderNavBarHeaderSetting().radiusStyle = flag;
        } catch (Throwable e) {
            logMissingConfig("setReaderNavBarHeaderRadius ", e.getMessage());
        }
    }

    public void setReaderNavbarOverlayMode(boolean flag) {
        try {
            // Read back by getReaderNavbarOverlayMode.
            getReaderSettings().navbarOverlayMode = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setReaderTranslations(String languageTranslations) {
        try {
            // The raw string is stored before parsing, so it stays in the settings even if the
            // JSON below fails to parse.
            getReaderSettings().languageTranslations = languageTranslations;

            if (languageTranslations != null && !TextUtils.isEmpty(languageTranslations)) {
                // Gson parses the JSON object into a raw HashMap, which is then passed to
                // LocalizedStrings.loadFromMap.
                HashMap map = new Gson().fromJson(languageTranslations, HashMap.class);

                LocalizedStrings.loadFromMap(map);
            }
        } catch (Throwable e) {
            logMissingConfig("reader languageTranslations", "" + languageTranslations);
        }
    }

    public void setShowToasts(boolean flag) {
        try {
            // getConfig creates an empty config if needed, so the null check always passes.
            if (getConfig() != null)
                getConfig().showToasts = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setTTSLocale(String locale) {
        try {
            // Stored in the reader settings; if the lookup throws, only a log line records it.
            if (getReaderSettings() != null) {
                getReaderSettings().ttsLocale = locale;
            }
        } catch (Throwable e) {
            logMissingConfig("reader navbar disableNativeShare", "" + locale);
        }
    }

    @Override
    public void setThemeMode(DebugFlags.ThemeMode mode) {
        // Kept in its own field, independent of any PSConfig.
        mThemeMode = mode;
    }

    @Override
    public boolean shouldIgnoreBrokenImageUrls() {
        // Unlike most getters, this is not wrapped in a try block.
        if (getReaderSettings() != null) {
            return getReaderSettings().shouldIgnoreBrokenImageUrls;
        }
        return false;
    }

    @Override
    public boolean shouldShowSearchSuggestions() {
        try {
            // Reads mConfig directly and checks each step, so it never creates a config or
            // settings object.
            if (mConfig != null && mConfig.getReader() != null && mConfig.getReader().getSettings() != null) {
                return mConfig.getReader().getSettings().showSearchSuggestions;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    @Override
    public boolean shouldShowToasts() {
        try {
            if (mConfig != null) {
                return mConfig.showToasts;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        // Unlike the other flags, the answer is true when no config has been set.
        return true;
    }

    public void showPageBrowserOnLaunch(boolean flag) {
        try {
            // If the settings lookup throws, the flag is dropped and only a log line records it.
            getReaderSettings().pageBrowserOnLaunch = flag;
        } catch (Throwable e) {
            logMissingConfig("reader navbar pageBrowserOnLaunch", "" + flag);
        }
    }

    @Override
    public void showPageBrowserPlaceholderImage(boolean flag) {
        try {
            // Read back by showPageBrowserPlaceholderImage().
            getReaderSettings().showPageBrowserPlaceholderImage = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public boolean showPageBrowserPlaceholderImage() {
        try {
            // If the settings lookup throws, false is logged and returned.
            return getReaderSettings().showPageBrowserPlaceholderImage;
        } catch (Throwable e) {
            logMissingConfig("reader showPageBrowserPlaceholderImage", "false");
        }
        return false;
    }

    public void showPageBrowserSectionLandscape(boolean flag) {
        try {
            // No getter for this value is declared in this class.
            getReaderSettings().showPageBrowserSectionInLandscape = flag;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void shouldIgnoreBrokenImageUrls(boolean flag) {
        // Not wrapped in a try block, unlike most setters here.
        if (getReaderSettings() != null) {
            getReaderSettings().shouldIgnoreBrokenImageUrls = flag;
        }
    }

    public final void logMissingConfig(String field, String defaultValue) {
        // Logs at error level with the field label and the value being used instead; it does not
        // change any config value.
        Log.e(TAG, "Missing config - " + field + ": defaulting to " + defaultValue);
    }
}
