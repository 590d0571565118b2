package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutRes2 {
    public static int fragment_mplayer = com.calbevel.ink.metro.R.layout.fragment_mplayer;
    public static int widget_mplayer_controls = com.calbevel.ink.metro.R.layout.widget_mplayer_controls;
}
