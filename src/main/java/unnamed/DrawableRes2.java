package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class DrawableRes2 {
    public static int ic_mplayer_pause = com.calbevel.ink.metro.R.drawable.ic_mplayer_pause;
    public static int ic_mplayer_play = com.calbevel.ink.metro.R.drawable.ic_mplayer_play;
}
