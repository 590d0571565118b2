package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StringRes2 {
    public static int No_Internet_Connection = com.calbevel.ink.metro.R.string.No_Internet_Connection;
}
