package unnamed;

/**
 * Attribute resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class MaterialAttrs {
    public static int colorAccent = com.calbevel.ink.metro.R.attr.colorAccent;
    public static int colorOnSurface = com.calbevel.ink.metro.R.attr.colorOnSurface;
    public static int materialButtonStyle = com.calbevel.ink.metro.R.attr.materialButtonStyle;
}
