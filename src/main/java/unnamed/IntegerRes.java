package unnamed;

/**
 * Integer resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class IntegerRes {
    public static int archive_horizontal_count = com.calbevel.ink.metro.R.integer.archive_horizontal_count;
}
