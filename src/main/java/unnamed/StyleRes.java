package unnamed;

/**
 * Style resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StyleRes {
    public static int DialogTheme = com.calbevel.ink.metro.R.style.DialogTheme;
    public static int FullScreenDialog = com.calbevel.ink.metro.R.style.FullScreenDialog;
}
