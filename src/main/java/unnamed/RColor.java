package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class RColor {
    public static int color_on_external_icon = com.calbevel.ink.metro.R.color.color_on_external_icon;
    public static int story_image_placeholder = com.calbevel.ink.metro.R.color.story_image_placeholder;
}
