package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ArchiveLayouts {
    public static int item_demo_archive = com.calbevel.ink.metro.R.layout.item_demo_archive;
}
