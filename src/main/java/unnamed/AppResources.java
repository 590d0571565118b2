package unnamed;

/**
 * Drawable resource ids copied from com.calbevel.ink.metro.R into static fields that are not
 * final, so each use reads the field at run time.
 */
public abstract class AppResources {
    public static int avatar_oval = com.calbevel.ink.metro.R.drawable.avatar_oval;
    public static int border_article_embed_element = com.calbevel.ink.metro.R.drawable.border_article_embed_element;
    public static int ic_article_gifting_onboarding = com.calbevel.ink.metro.R.drawable.ic_article_gifting_onboarding;
    public static int ic_avatar_placeholder = com.calbevel.ink.metro.R.drawable.ic_avatar_placeholder;
    public static int ic_graph = com.calbevel.ink.metro.R.drawable.ic_graph;
    public static int ic_instagram_gray = com.calbevel.ink.metro.R.drawable.ic_instagram_gray;
    public static int ic_notification = com.calbevel.ink.metro.R.drawable.ic_notification;
    public static int ic_twitter = com.calbevel.ink.metro.R.drawable.ic_twitter;
    public static int ic_widget_logo = com.calbevel.ink.metro.R.drawable.ic_widget_logo;
    public static int widget_medium_preview = com.calbevel.ink.metro.R.drawable.widget_medium_preview;
}
