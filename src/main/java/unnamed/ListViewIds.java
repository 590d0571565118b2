package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class ListViewIds {
    public static int recyclerView = com.calbevel.ink.metro.R.id.recyclerView;
}
