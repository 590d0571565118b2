package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class PodcastStrings {
    public static int episode_image = com.calbevel.ink.metro.R.string.episode_image;
}
