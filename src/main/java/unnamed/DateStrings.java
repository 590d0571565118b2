package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class DateStrings {
    public static int last_updated_format = com.calbevel.ink.metro.R.string.last_updated_format;
}
