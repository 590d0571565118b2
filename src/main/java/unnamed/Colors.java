package unnamed;

/**
 * Color resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class Colors {
    public static int cerulean_blue = com.calbevel.ink.metro.R.color.cerulean_blue;
    public static int white = com.calbevel.ink.metro.R.color.white;
}
