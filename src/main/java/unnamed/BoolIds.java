/*
 * Gives code a single place to read the app's boolean flag resource ids. Each field holds an id,
 * not the flag's value. The value comes from resolving that id against the current resources, so
 * configuration qualifiers such as screen size can change it without changing the field.
 */
package unnamed;

/**
 * Boolean resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class BoolIds {
    /**
     * The fields are set in declaration order when the class first loads. A later assignment to
     * any field replaces that id for all code in the process.
     */
    public static int browser_bookmarks_showClose = com.calbevel.ink.metro.R.bool.browser_bookmarks_showClose;
    public static int browser_editions_showClose = com.calbevel.ink.metro.R.bool.browser_editions_showClose;
    public static int browser_pages_showClose = com.calbevel.ink.metro.R.bool.browser_pages_showClose;
    public static int flag_reader_openPdfLinksInFragment = com.calbevel.ink.metro.R.bool.flag_reader_openPdfLinksInFragment;
    public static int flag_settings_showDividers = com.calbevel.ink.metro.R.bool.flag_settings_showDividers;
    public static int flag_showEditionLoadingCopyright = com.calbevel.ink.metro.R.bool.flag_showEditionLoadingCopyright;
    public static int flags_disable_doublePagePrompt = com.calbevel.ink.metro.R.bool.flags_disable_doublePagePrompt;
    public static int flags_disable_sharePageThumbnail = com.calbevel.ink.metro.R.bool.flags_disable_sharePageThumbnail;
    public static int flags_reader_allowShareAllPageTypes = com.calbevel.ink.metro.R.bool.flags_reader_allowShareAllPageTypes;
    public static int flags_ui_shouldIgnoreItemContainerVisibility = com.calbevel.ink.metro.R.bool.flags_ui_shouldIgnoreItemContainerVisibility;
    public static int menu_insertAccountDeletion = com.calbevel.ink.metro.R.bool.menu_insertAccountDeletion;
    public static int menu_insertPrivacyPolicy = com.calbevel.ink.metro.R.bool.menu_insertPrivacyPolicy;
    public static int menu_insertSubscribeButton = com.calbevel.ink.metro.R.bool.menu_insertSubscribeButton;
    public static int returnToPageOneOnLogout = com.calbevel.ink.metro.R.bool.returnToPageOneOnLogout;
    public static int showBackButtonFromSectionsOnly = com.calbevel.ink.metro.R.bool.showBackButtonFromSectionsOnly;
    public static int useEditionNameLoadingScreen = com.calbevel.ink.metro.R.bool.useEditionNameLoadingScreen;
}
