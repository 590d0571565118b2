/*
 * Each field is set from the R.id constant of the same name once, when the class is first
 * initialized. Since the fields are public and not final, code anywhere can assign a new id, and
 * every later read then sees that value.
 */
package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class Ids {
    /**
     * Each name matches its R.id name one for one, so removing or renaming a view id in the
     * resources stops this class from compiling until the field is changed too.
     */
    public static int articleExtraText = com.calbevel.ink.metro.R.id.articleExtraText;
    public static int articleHeadlineText = com.calbevel.ink.metro.R.id.articleHeadlineText;
    public static int articleHierarchy = com.calbevel.ink.metro.R.id.articleHierarchy;
    public static int articleIntroText = com.calbevel.ink.metro.R.id.articleIntroText;
    public static int articleSponsorText = com.calbevel.ink.metro.R.id.articleSponsorText;
    public static int articleTopAvatar = com.calbevel.ink.metro.R.id.articleTopAvatar;
    public static int btn_close_website = com.calbevel.ink.metro.R.id.btn_close_website;
    public static int compose_view_omny = com.calbevel.ink.metro.R.id.compose_view_omny;
    public static int imgDelete = com.calbevel.ink.metro.R.id.imgDelete;
    /**
     * The ints are copied as they are, with no check against zero or duplicates; two fields hold
     * the same id only if R gives them the same one.
     */
    public static int img_hint_download = com.calbevel.ink.metro.R.id.img_hint_download;
    public static int img_newsfeed_mask = com.calbevel.ink.metro.R.id.img_newsfeed_mask;
    public static int img_newsfeed_thumb = com.calbevel.ink.metro.R.id.img_newsfeed_thumb;
    public static int omny_container = com.calbevel.ink.metro.R.id.omny_container;
    public static int progbar_download = com.calbevel.ink.metro.R.id.progbar_download;
    public static int progbar_refresh_thumbnail = com.calbevel.ink.metro.R.id.progbar_refresh_thumbnail;
    public static int tv_hint_download = com.calbevel.ink.metro.R.id.tv_hint_download;
    public static int tv_info_page = com.calbevel.ink.metro.R.id.tv_info_page;
    public static int tv_newsfeed_date_info = com.calbevel.ink.metro.R.id.tv_newsfeed_date_info;
    public static int tv_website_addr = com.calbevel.ink.metro.R.id.tv_website_addr;
}
