package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class PreferenceIds {
    public static int icon_frame = com.calbevel.ink.metro.R.id.icon_frame;
}
