/*
 * Each field holds a dimension resource id, not a size. Getting pixels takes a Resources lookup
 * such as getDimensionPixelSize, which scales the value for the current screen density and gives a
 * whole number of pixels. All fields are set once, when ResourceDimens is first initialised.
 */
package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class ResourceDimens {
    /**
     * Like every field here, this one is public and not final, so any code can reassign it and
     * later reads get the new id.
     */
    public static int comment_button_margin_v = com.calbevel.ink.metro.R.dimen.comment_button_margin_v;
    public static int comment_button_width = com.calbevel.ink.metro.R.dimen.comment_button_width;
    public static int dotProgress_dotHeight = com.calbevel.ink.metro.R.dimen.dotProgress_dotHeight;
    public static int dotProgress_dotMarginBottom = com.calbevel.ink.metro.R.dimen.dotProgress_dotMarginBottom;
    public static int dotProgress_dotMarginLeft = com.calbevel.ink.metro.R.dimen.dotProgress_dotMarginLeft;
    public static int dotProgress_dotMarginRight = com.calbevel.ink.metro.R.dimen.dotProgress_dotMarginRight;
    public static int dotProgress_dotMarginTop = com.calbevel.ink.metro.R.dimen.dotProgress_dotMarginTop;
    public static int dotProgress_dotWidth = com.calbevel.ink.metro.R.dimen.dotProgress_dotWidth;
    public static int double_offset = com.calbevel.ink.metro.R.dimen.double_offset;
    public static int offset = com.calbevel.ink.metro.R.dimen.offset;
    public static int options_halfMargin = com.calbevel.ink.metro.R.dimen.options_halfMargin;
    public static int options_height = com.calbevel.ink.metro.R.dimen.options_height;
    public static int options_margin = com.calbevel.ink.metro.R.dimen.options_margin;
    public static int page_browser_close_margin_top = com.calbevel.ink.metro.R.dimen.page_browser_close_margin_top;
    public static int page_browser_divider1_margin_top = com.calbevel.ink.metro.R.dimen.page_browser_divider1_margin_top;
    /**
     * This is a dimen id like the others. getDimension gives its value as a float, while
     * getDimensionPixelSize turns it into whole pixels.
     */
    public static int page_browser_height_percentage = com.calbevel.ink.metro.R.dimen.page_browser_height_percentage;
    public static int page_browser_imagecarousel_margin_top = com.calbevel.ink.metro.R.dimen.page_browser_imagecarousel_margin_top;
    public static int page_browser_sectiontab_margin_top = com.calbevel.ink.metro.R.dimen.page_browser_sectiontab_margin_top;
    public static int page_browser_title_margin_top = com.calbevel.ink.metro.R.dimen.page_browser_title_margin_top;
    public static int ps_navbar_height = com.calbevel.ink.metro.R.dimen.ps_navbar_height;
    public static int quad_offset = com.calbevel.ink.metro.R.dimen.quad_offset;
}
