package unnamed;

/**
 * Dimension resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class RDimen {
    public static int story_tile_label_padding = com.calbevel.ink.metro.R.dimen.story_tile_label_padding;
}
