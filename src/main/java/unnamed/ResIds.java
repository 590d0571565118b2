/*
 * Each field holds a resource id, not the resource's value. The bool ids still need a Resources
 * lookup such as getBoolean to give true or false. The fields are set once, when ResIds is first
 * initialised.
 */
package unnamed;

/**
 * Boolean and view resource ids copied from com.calbevel.ink.metro.R into static fields that are
 * not final, so each use reads the field at run time.
 */
public abstract class ResIds {
    /**
     * Like every field here, this one is public and not final, so any code can reassign it and
     * later reads see the new id.
     */
    public static int browser_pages_showClose = com.calbevel.ink.metro.R.bool.browser_pages_showClose;
    public static int browser_pages_showDividers = com.calbevel.ink.metro.R.bool.browser_pages_showDividers;
    public static int flags_disable_sharePageThumbnail = com.calbevel.ink.metro.R.bool.flags_disable_sharePageThumbnail;
    public static int flags_phone_isPortraitLocked = com.calbevel.ink.metro.R.bool.flags_phone_isPortraitLocked;
    public static int match_navbar_status_bar_color = com.calbevel.ink.metro.R.bool.match_navbar_status_bar_color;
    public static int mediaObjects_constrainImages = com.calbevel.ink.metro.R.bool.mediaObjects_constrainImages;
    public static int mediaObjects_removeOLinkBackgrounds = com.calbevel.ink.metro.R.bool.mediaObjects_removeOLinkBackgrounds;
    public static int mediaObjects_renderImages = com.calbevel.ink.metro.R.bool.mediaObjects_renderImages;
    public static int mediaObjects_useRedLinks = com.calbevel.ink.metro.R.bool.mediaObjects_useRedLinks;
    /**
     * podcasts is the only view id among the bool ids. It identifies a view, so a boolean lookup
     * does not apply to it.
     */
    public static int podcasts = com.calbevel.ink.metro.R.id.podcasts;
    public static int psutils_isdebug = com.calbevel.ink.metro.R.bool.psutils_isdebug;
    public static int save_last_viewed_pnum = com.calbevel.ink.metro.R.bool.save_last_viewed_pnum;
}
