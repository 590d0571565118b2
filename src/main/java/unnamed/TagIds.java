package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class TagIds {
    public static int tag_imageUrl = com.calbevel.ink.metro.R.id.tag_imageUrl;
    public static int tag_itemAction = com.calbevel.ink.metro.R.id.tag_itemAction;
    public static int tag_metaPosition = com.calbevel.ink.metro.R.id.tag_metaPosition;
}
