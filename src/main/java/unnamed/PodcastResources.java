/*
 * Holds one static, non-final int, so it can be reassigned at run time.
 */
package unnamed;

public abstract class PodcastResources {
    public static int podcasts = 2131820544;
}
