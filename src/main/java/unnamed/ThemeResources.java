package unnamed;

/**
 * Style resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ThemeResources {
    public static int InkAppTheme_Transparent_Dialog = com.calbevel.ink.metro.R.style.InkAppTheme_Transparent_Dialog;
    public static int MaterialTheme_Dialog = com.calbevel.ink.metro.R.style.MaterialTheme_Dialog;
}
