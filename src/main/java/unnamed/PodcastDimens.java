package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class PodcastDimens {
    public static int podcast_unit_large_detail_default_height = com.calbevel.ink.metro.R.dimen.podcast_unit_large_detail_default_height;
    public static int podcast_unit_large_spacing = com.calbevel.ink.metro.R.dimen.podcast_unit_large_spacing;
    public static int podcast_unit_rail_large_detail_default_height = com.calbevel.ink.metro.R.dimen.podcast_unit_rail_large_detail_default_height;
}
