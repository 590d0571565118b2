package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ThemeStrings {
    public static int dynamic_font_scale = com.calbevel.ink.metro.R.string.dynamic_font_scale;
}
