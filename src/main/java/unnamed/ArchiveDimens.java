package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class ArchiveDimens {
    public static int archive_height = com.calbevel.ink.metro.R.dimen.archive_height;
}
