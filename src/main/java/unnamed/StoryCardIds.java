/*
 * Holds static integer view identifiers for the parts of a story card and its recommendations
 * section. The fields are not final, so any code can reassign them.
 */
package unnamed;

public abstract class StoryCardIds {
    public static int hero_story = 2131363041;
    public static int recommendations_header = 2131364062;
    public static int recommendations_rec_container = 2131364064;
    public static int recommendations_header_logo = 2131364063;
    public static int headline_text = 2131363032;
    public static int source = 2131364291;
    public static int woff_text = 2131364831;
    public static int divider = 2131362709;
    public static int story_image = 2131364361;
    public static int live_indicator = 2131363268;
    public static int transition_placeholder = 2131364694;
}
