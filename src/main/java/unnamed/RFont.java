package unnamed;

/**
 * Font resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class RFont {
    public static int secondary_bold = com.calbevel.ink.metro.R.font.secondary_bold;
    public static int secondary_regular = com.calbevel.ink.metro.R.font.secondary_regular;
}
