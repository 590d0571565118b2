package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DimenRes2 {
    public static int options_halfMargin = com.calbevel.ink.metro.R.dimen.options_halfMargin;
    public static int options_height = com.calbevel.ink.metro.R.dimen.options_height;
    public static int options_margin = com.calbevel.ink.metro.R.dimen.options_margin;
    public static int padding_large = com.calbevel.ink.metro.R.dimen.padding_large;
    public static int ps_urls_thumbnails_magazines_imageHeight = com.calbevel.ink.metro.R.dimen.ps_urls_thumbnails_magazines_imageHeight;
}
