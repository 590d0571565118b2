/*
 * Each field is set once, when the class is initialized, from the R.integer constant of the same
 * name. Each holds a resource id, not the configured number, which callers read through
 * Resources.getInteger. Being public and not final, a field assigned anywhere changes what every
 * later read returns.
 */
package unnamed;

/**
 * Integer resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class IntResIds {
    /**
     * The names repeat the R.integer names one for one, so removing or renaming one of those
     * resources stops this class from compiling.
     */
    public static int defaults_bookmarksBrowser_headline_textSize = com.calbevel.ink.metro.R.integer.defaults_bookmarksBrowser_headline_textSize;
    public static int defaults_bookmarksBrowser_subheadline_textSize = com.calbevel.ink.metro.R.integer.defaults_bookmarksBrowser_subheadline_textSize;
    public static int defaults_bookmarksBrowser_title_textSize = com.calbevel.ink.metro.R.integer.defaults_bookmarksBrowser_title_textSize;
    public static int defaults_editionBrowser_headline_textSize = com.calbevel.ink.metro.R.integer.defaults_editionBrowser_headline_textSize;
    public static int defaults_editionBrowser_subheadline_textSize = com.calbevel.ink.metro.R.integer.defaults_editionBrowser_subheadline_textSize;
    public static int defaults_editionBrowser_title_textSize = com.calbevel.ink.metro.R.integer.defaults_editionBrowser_title_textSize;
    public static int defaults_helperScreens_desc_textSize = com.calbevel.ink.metro.R.integer.defaults_helperScreens_desc_textSize;
    public static int defaults_helperScreens_exitButton_textSize = com.calbevel.ink.metro.R.integer.defaults_helperScreens_exitButton_textSize;
    public static int defaults_helperScreens_title_textSize = com.calbevel.ink.metro.R.integer.defaults_helperScreens_title_textSize;
    /**
     * Unlike the three groups above, the loading screens and the page browser each have two sizes
     * here, with no subheadline entry.
     */
    public static int defaults_loadingScreens_desc_textSize = com.calbevel.ink.metro.R.integer.defaults_loadingScreens_desc_textSize;
    public static int defaults_loadingScreens_title_textSize = com.calbevel.ink.metro.R.integer.defaults_loadingScreens_title_textSize;
    public static int defaults_pageBrowser_headline_textSize = com.calbevel.ink.metro.R.integer.defaults_pageBrowser_headline_textSize;
    public static int defaults_pageBrowser_title_textSize = com.calbevel.ink.metro.R.integer.defaults_pageBrowser_title_textSize;
}
