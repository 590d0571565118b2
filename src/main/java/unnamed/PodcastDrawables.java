package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class PodcastDrawables {
    public static int podcast_image_broken = com.calbevel.ink.metro.R.drawable.podcast_image_broken;
    public static int podcast_image_placeholder = com.calbevel.ink.metro.R.drawable.podcast_image_placeholder;
}
