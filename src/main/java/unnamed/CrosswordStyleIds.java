package unnamed;

/**
 * Style resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class CrosswordStyleIds {
    public static int DialogTheme = com.calbevel.ink.metro.R.style.DialogTheme;
    public static int DialogTheme_LongText_Neutral = com.calbevel.ink.metro.R.style.DialogTheme_LongText_Neutral;
    public static int DialogTheme_Neutral = com.calbevel.ink.metro.R.style.DialogTheme_Neutral;
}
