package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class ViewIds5 {
    public static int imageView = com.calbevel.ink.metro.R.id.imageView;
    public static int name = com.calbevel.ink.metro.R.id.name;
    public static int pnumView = com.calbevel.ink.metro.R.id.pnumView;
    public static int recyclerView = com.calbevel.ink.metro.R.id.recyclerView;
    public static int textView = com.calbevel.ink.metro.R.id.textView;
}
