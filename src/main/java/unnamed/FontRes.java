package unnamed;

/**
 * Font resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class FontRes {
    public static int ps_fonts_default = com.calbevel.ink.metro.R.font.ps_fonts_default;
    public static int ps_fonts_default_bold = com.calbevel.ink.metro.R.font.ps_fonts_default_bold;
}
