/*
 * Holds two named static int values and has no other behaviour.
 */
package unnamed;

public abstract class RecommendationIds {
    public static int recommendations_feed = 2131559815;
    public static int recommendations_header = 2131559816;
}
