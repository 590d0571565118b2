package unnamed;

/**
 * Array resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StringArrays {
    public static int playback_speeds = com.calbevel.ink.metro.R.array.playback_speeds;
}
