package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class MediaStrings {
    public static int media_forward = com.calbevel.ink.metro.R.string.media_forward;
    public static int media_rewind = com.calbevel.ink.metro.R.string.media_rewind;
}
