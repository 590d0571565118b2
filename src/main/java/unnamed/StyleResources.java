package unnamed;

/**
 * Style resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StyleResources {
    public static int TextAppearance_ButtonPrimary = com.calbevel.ink.metro.R.style.TextAppearance_ButtonPrimary;
    public static int TextAppearance_ButtonSecondary = com.calbevel.ink.metro.R.style.TextAppearance_ButtonSecondary;
}
