/*
 * Holds, as plain static ints, the layout ids for the sign-in, password-reset, dialog, photo and
 * web view screens, for article body elements, news feed rows and the user-profile header. The
 * class has only static members. Each field takes its value from R once, when the class is
 * initialised, and keeps it unless some code assigns it.
 */
package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutIds2 {
    public static int activity_apple_sign_in = com.calbevel.ink.metro.R.layout.activity_apple_sign_in;
    public static int activity_dialog = com.calbevel.ink.metro.R.layout.activity_dialog;
    public static int activity_photoview = com.calbevel.ink.metro.R.layout.activity_photoview;
    public static int activity_reset_password = com.calbevel.ink.metro.R.layout.activity_reset_password;
    public static int activity_webview = com.calbevel.ink.metro.R.layout.activity_webview;
    public static int article_element_ad = com.calbevel.ink.metro.R.layout.article_element_ad;
    public static int article_element_editorial_metadata = com.calbevel.ink.metro.R.layout.article_element_editorial_metadata;
    public static int article_element_embed_content = com.calbevel.ink.metro.R.layout.article_element_embed_content;
    /**
     * The same id is also copied into LayoutResourceIds. The two are separate fields, so assigning
     * one leaves the other holding the R value.
     */
    public static int article_element_horizontal_line = com.calbevel.ink.metro.R.layout.article_element_horizontal_line;
    public static int article_element_metadata = com.calbevel.ink.metro.R.layout.article_element_metadata;
    public static int article_element_opinion_metadata = com.calbevel.ink.metro.R.layout.article_element_opinion_metadata;
    public static int article_element_social_embed_content = com.calbevel.ink.metro.R.layout.article_element_social_embed_content;
    public static int button_apple_signin = com.calbevel.ink.metro.R.layout.button_apple_signin;
    public static int button_google_signin = com.calbevel.ink.metro.R.layout.button_google_signin;
    public static int fragment_reset_password_confirm = com.calbevel.ink.metro.R.layout.fragment_reset_password_confirm;
    public static int fragment_sections = com.calbevel.ink.metro.R.layout.fragment_sections;
    public static int hero_item_news_feed = com.calbevel.ink.metro.R.layout.hero_item_news_feed;
    public static int index_domain_dream_home = com.calbevel.ink.metro.R.layout.index_domain_dream_home;
    public static int item_news_feed = com.calbevel.ink.metro.R.layout.item_news_feed;
    public static int item_news_feed_ad = com.calbevel.ink.metro.R.layout.item_news_feed_ad;
    /**
     * The container and the three profile states are separate ids, so each state can be chosen on
     * its own.
     */
    public static int layout_user_profile_container = com.calbevel.ink.metro.R.layout.layout_user_profile_container;
    public static int layout_user_profile_loggedin = com.calbevel.ink.metro.R.layout.layout_user_profile_loggedin;
    public static int layout_user_profile_not_loggedin_and_not_subscribed = com.calbevel.ink.metro.R.layout.layout_user_profile_not_loggedin_and_not_subscribed;
    public static int layout_user_profile_not_loggedin_and_subscribed = com.calbevel.ink.metro.R.layout.layout_user_profile_not_loggedin_and_subscribed;
}
