/*
 * Maps readable names to int color resource identifiers held in mutable static fields of an
 * abstract class, so the class cannot be created directly. Most values are literals, while the
 * last five copy entries from the metro R.color class when this class initializes. Because no
 * field is final, callers read each value at run time instead of inlining it, and any assignment
 * elsewhere changes what every later reader sees.
 */
package unnamed;

/**
 * Holds no instance state; every member is a static int, so the type serves as a namespace.
 */
public abstract class ColorResources {
    /**
     * Literal values rise in step with the field names in character order, including uppercase
     * before underscore as in colorPrimaryDark then color_background. They leave gaps, so one
     * identifier cannot be derived from a neighbor by adding one.
     */
    public static int ad_container_bg_color = 0x7f060020;
    public static int ad_container_placeholder_color = 0x7f060021;
    public static int ad_container_text_color = 0x7f060022;
    public static int article_caption_bg_color = 0x7f06003c;
    public static int article_caption_text_color = 0x7f06003d;
    public static int article_error_loading_text_color = 0x7f06003e;
    public static int article_image_placeholder = 0x7f06003f;
    public static int article_video_initial_tint = 0x7f060040;
    public static int athens_gray = 0x7f060041;
    public static int audio_appbar_icon_tint = 0x7f060042;
    public static int black = 0x7f060051;
    public static int black_overlay = 0x7f060053;
    public static int bluey_gray = 0x7f060059;
    public static int btn_apple_signin_text_color = 0x7f06007c;
    public static int btn_google_signin_text_color = 0x7f06007d;
    public static int btn_small_corner_border_color = 0x7f06007e;
    public static int cerulean_blue = 0x7f0600a0;
    public static int charcoal = 0x7f0600a1;
    public static int cloudy_blue = 0x7f0600a2;
    /**
     * The colorAccent family shows the gaps: colorAccentInverseDark is followed by colorPrimary
     * two values later, not one, so entries with related names are near each other but not always
     * adjacent.
     */
    public static int colorAccent = 0x7f0600ad;
    public static int colorAccentInverseDark = 0x7f0600ae;
    public static int colorPrimary = 0x7f0600b0;
    public static int colorPrimaryDark = 0x7f0600b1;
    public static int color_background = 0x7f0600b3;
    public static int dark_blue_gray = 0x7f0600f8;
    public static int dark_gray = 0x7f0600f9;
    public static int dark_header = 0x7f0600fa;
    public static int dark_indigo = 0x7f0600fb;
    public static int dark_title = 0x7f0600fc;
    public static int domain_branding_color = 0x7f060137;
    public static int domain_text_green = 0x7f060138;
    public static int fiery_red = 0x7f060152;
    public static int gray_300 = 0x7f060186;
    public static int gray_500 = 0x7f060188;
    public static int gray_700 = 0x7f06018a;
    public static int hint_active_color = 0x7f060193;
    public static int hint_error_color = 0x7f060194;
    public static int hint_inactive_color = 0x7f060195;
    public static int ic_launcher_background = 0x7f060196;
    public static int khaki_brown = 0x7f06019c;
    public static int light_gray = 0x7f06019f;
    public static int lighter_gray = 0x7f0601a2;
    public static int list_footer_error_text = 0x7f0601a4;
    public static int loading_bg_color = 0x7f0601a5;
    public static int medium_gray = 0x7f0604ae;
    public static int medium_less_gray = 0x7f0604af;
    public static int menu_divider = 0x7f0604b0;
    public static int metering_bottom_end = 0x7f0604b6;
    public static int metering_bottom_start = 0x7f0604b7;
    public static int metering_top_end = 0x7f0604b8;
    public static int metering_top_start = 0x7f0604b9;
    public static int mid_green = 0x7f0604ba;
    public static int mynews_selector_color = 0x7f060507;
    public static int navigation = 0x7f060508;
    public static int navy_100 = 0x7f06050c;
    public static int navy_blue = 0x7f06050d;
    /**
     * The three gradient stops appear, and are numbered, as end, mid, start because that is their
     * alphabetical order, so value order says nothing about position in the gradient.
     */
    public static int paywall_gradient_end = 0x7f06051e;
    public static int paywall_gradient_mid = 0x7f06051f;
    public static int paywall_gradient_start = 0x7f060520;
    public static int peacock_blue = 0x7f060523;
    public static int promotion_text_color = 0x7f06053b;
    public static int scarlet_red = 0x7f0605d5;
    public static int semi_transparent_white = 0x7f0605e4;
    public static int settings_bg_color = 0x7f0605e6;
    public static int settings_divider_color = 0x7f0605e7;
    public static int settings_item_text_color = 0x7f0605e8;
    public static int shadow_gray = 0x7f0605e9;
    public static int sky_blue = 0x7f0605ed;
    public static int tabs = 0x7f060604;
    public static int text_highlight_color = 0x7f06060e;
    public static int text_highlight_markers_color = 0x7f06060f;
    public static int toolbar_dark_shadow = 0x7f060613;
    public static int translucent = 0x7f060651;
    public static int transparent_black = 0x7f060654;
    public static int transparent_white = 0x7f060655;
    public static int true_green = 0x7f060656;
    public static int very_light_blue = 0x7f06065b;
    public static int very_light_gray = 0x7f06065c;
    public static int warm_gray = 0x7f06065f;
    public static int white = 0x7f060662;
    public static int widget_loading_text = 0x7f060668;
    public static int widget_name = 0x7f060669;
    public static int widget_preview_dark_bg = 0x7f06066a;
    /**
     * These five aliases are read from the metro R.color class during static initialization, so
     * they take that class's values at load time, unlike the literals above, which keep whatever
     * value was written here.
     */
    public static int background_button_transparent = com.calbevel.ink.metro.R.color.background_button_transparent;
    public static int colour_primary_button_ripple = com.calbevel.ink.metro.R.color.colour_primary_button_ripple;
    public static int colour_secondary_button_border = com.calbevel.ink.metro.R.color.colour_secondary_button_border;
    public static int colour_secondary_button_ripple = com.calbevel.ink.metro.R.color.colour_secondary_button_ripple;
    public static int dividers = com.calbevel.ink.metro.R.color.dividers;
}
