package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class AudioDimens {
    public static int mini_player_shadow_top_spacing = com.calbevel.ink.metro.R.dimen.mini_player_shadow_top_spacing;
    public static int podcast_unit_small_spacing = com.calbevel.ink.metro.R.dimen.podcast_unit_small_spacing;
}
