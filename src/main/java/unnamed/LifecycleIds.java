package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class LifecycleIds {
    public static int view_tree_lifecycle_owner = com.calbevel.ink.metro.R.id.view_tree_lifecycle_owner;
}
