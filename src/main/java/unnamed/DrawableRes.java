package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DrawableRes {
    public static int ic_dialog_close = com.calbevel.ink.metro.R.drawable.ic_dialog_close;
}
