package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutResourceIds {
    public static int article_element_horizontal_line = com.calbevel.ink.metro.R.layout.article_element_horizontal_line;
    public static int inline_image = com.calbevel.ink.metro.R.layout.inline_image;
    public static int layer_video = com.calbevel.ink.metro.R.layout.layer_video;
}
