package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class ShareItemIds {
    public static int ps_item_shareButton = com.calbevel.ink.metro.R.id.ps_item_shareButton;
}
