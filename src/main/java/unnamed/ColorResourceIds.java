package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ColorResourceIds {
    public static int color_background = com.calbevel.ink.metro.R.color.color_background;
}
