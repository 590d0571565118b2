package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class ViewTreeIds {
    public static int view_tree_view_model_store_owner = com.calbevel.ink.metro.R.id.view_tree_view_model_store_owner;
}
