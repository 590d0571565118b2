/*
 * Holds a single resource id, named for the playback speed choices.
 */
package unnamed;

public abstract class PlaybackResources {
    public static int exo_controls_playback_speeds = 2130903069;
}
