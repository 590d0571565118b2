/*
 * Layout resource ids held in mutable static ints. Eight are fixed literals, and three are copied
 * from the app's R.layout class when this class is initialized.
 */
package unnamed;

public abstract class LayoutResources {
   public static int activity_handler = 2131558441;
   public static int activity_slider = 2131558458;
   public static int activity_story_viewer = 2131558461;
   public static int activity_webview = 2131558465;
   public static int fragment_page = 2131558984;
   public static int item_story = 2131559407;
   public static int sample_story_item = 2131560276;
   public static int stories_view = 2131560288;
   /**
    * These three take their values from R.layout at class initialization rather than from
    * literals.
    */
   public static int activity_article = com.calbevel.ink.metro.R.layout.activity_article;
   public static int fragment_article = com.calbevel.ink.metro.R.layout.fragment_article;
   public static int layout_credentials = com.calbevel.ink.metro.R.layout.layout_credentials;
}
