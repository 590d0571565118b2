package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class ReaderDrawables {
    public static int ic_next_arrow = com.calbevel.ink.metro.R.drawable.ic_next_arrow;
}
