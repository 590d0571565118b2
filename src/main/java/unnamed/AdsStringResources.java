/*
 * Holds three mutable static int identifiers for advertisement-related string resources.
 */
package unnamed;

public abstract class AdsStringResources {
    public static int ads_app_id = 2132017253;
    public static int advertisement = 2132017254;
    public static int web_ads_advertisement = 2132019786;
}
