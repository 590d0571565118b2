/*
 * Gathers Android resource ids into public static int fields: three hold fixed literal values, and
 * the rest are read from the app's generated R class, mostly view ids plus one integer and one raw
 * resource.
 */
package unnamed;

// Boolean resource ids.
public abstract class ResourceIds {
    /**
     * These three literals do not follow R, so if regenerated resource ids shift they keep their
     * old values; because none of the fields is final, any code may also reassign them.
     */
    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int is_tablet = 2131034154;
    public static int appleSignInProgressBar = com.calbevel.ink.metro.R.id.appleSignInProgressBar;
    public static int appleSignInToolbar = com.calbevel.ink.metro.R.id.appleSignInToolbar;
    public static int appleSignInWebView = com.calbevel.ink.metro.R.id.appleSignInWebView;
    public static int articleExtraText = com.calbevel.ink.metro.R.id.articleExtraText;
    public static int articleHeadlineText = com.calbevel.ink.metro.R.id.articleHeadlineText;
    public static int articleHierarchy = com.calbevel.ink.metro.R.id.articleHierarchy;
    public static int articleIntroText = com.calbevel.ink.metro.R.id.articleIntroText;
    public static int articleSponsorText = com.calbevel.ink.metro.R.id.articleSponsorText;
    public static int articleTopAvatar = com.calbevel.ink.metro.R.id.articleTopAvatar;
    public static int bottomBorder = com.calbevel.ink.metro.R.id.bottomBorder;
    public static int fragment_container = com.calbevel.ink.metro.R.id.fragment_container;
    /**
     * Unlike the surrounding view ids, this one comes from R.integer and the next from R.raw.
     */
    public static int page_browser_image_width_max_percentage = com.calbevel.ink.metro.R.integer.page_browser_image_width_max_percentage;
    public static int pdfnet = com.calbevel.ink.metro.R.raw.pdfnet;
    public static int toolbarHeader = com.calbevel.ink.metro.R.id.toolbarHeader;
    public static int view_tree_on_back_pressed_dispatcher_owner = com.calbevel.ink.metro.R.id.view_tree_on_back_pressed_dispatcher_owner;
}
