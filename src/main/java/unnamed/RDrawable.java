package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class RDrawable {
    public static int ic_external = com.calbevel.ink.metro.R.drawable.ic_external;
    public static int ic_live = com.calbevel.ink.metro.R.drawable.ic_live;
}
