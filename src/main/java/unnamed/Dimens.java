/*
 * Holds dimension resource ids as public static int fields, split into literal values and values
 * copied from R.dimen when the class initializes. The fields are not final, so any code can
 * overwrite one and every later reader sees the new value. The class is abstract and has only
 * static members, so it is used without instances.
 */
package unnamed;

public abstract class Dimens {
   /**
    * Literals are used exactly as written; nothing here links them to a resource definition, so a
    * changed resource table does not update them.
    */
   public static int ad_button_diameter = 2131165277;
   public static int article_body_margin = 2131165314;
   public static int article_border_width = 2131165315;
   public static int article_comments_badge_icon_size = 2131165316;
   public static int article_comments_badge_min_height = 2131165317;
   public static int article_comments_badge_min_width = 2131165318;
   public static int article_comments_spacing = 2131165319;
   public static int article_extra_extra_large_spacing = 2131165332;
   public static int article_extra_large_spacing = 2131165333;
   public static int article_extra_small_spacing = 2131165334;
   public static int article_header_margin = 2131165335;
   public static int article_horizontal_divider_thin_thickness = 2131165336;
   public static int article_kicker_live_indicator_size = 2131165343;
   public static int article_large_spacing = 2131165344;
   public static int article_medium_spacing = 2131165346;
   public static int article_play_button_size = 2131165348;
   public static int article_progress_stroke = 2131165350;
   public static int article_related_story_card_elevation = 2131165355;
   public static int article_small_spacing = 2131165357;
   public static int article_story_image_height = 2131165358;
   public static int article_story_image_width = 2131165359;
   public static int gifting_bottom_margin = 2131165684;
   public static int gifting_corner_radius = 2131165685;
   public static int gifting_corporate_tag_padding = 2131165686;
   public static int gifting_horizontal_margin = 2131165687;
   public static int gifting_line_height = 2131165688;
   public static int gifting_quota_corner_radius = 2131165689;
   public static int gifting_quota_label_padding = 2131165690;
   public static int gifting_top_margin = 2131165691;
   public static int gifting_vertical_spacer = 2131165692;
   public static int headless_loading_indicator = 2131165720;
   public static int large_corner_radius = 2131165775;
   public static int large_margin = 2131165777;
   public static int large_padding = 2131165778;
   public static int line_space_1 = 2131165785;
   public static int medium_margin = 2131166479;
   public static int play_button_diameter = 2131166836;
   public static int small_corner_radius = 2131167115;
   public static int small_margin = 2131167117;
   public static int text_size_body2 = 2131167200;
   /**
    * From here on, each id is read from R.dimen during class initialization, so it follows
    * whatever that class holds when this one first loads.
    */
   public static int action_button_height = com.calbevel.ink.metro.R.dimen.action_button_height;
   public static int article_element_margin = com.calbevel.ink.metro.R.dimen.article_element_margin;
   public static int audio_embed_article_padding = com.calbevel.ink.metro.R.dimen.audio_embed_article_padding;
   public static int bottom_sheet_button_padding = com.calbevel.ink.metro.R.dimen.bottom_sheet_button_padding;
   public static int bottom_sheet_padding = com.calbevel.ink.metro.R.dimen.bottom_sheet_padding;
   public static int compose_icon_buttons_default_spacing = com.calbevel.ink.metro.R.dimen.compose_icon_buttons_default_spacing;
   public static int default_corner_radius = com.calbevel.ink.metro.R.dimen.default_corner_radius;
   public static int double_spacing = com.calbevel.ink.metro.R.dimen.double_spacing;
   public static int full_player_icon_padding = com.calbevel.ink.metro.R.dimen.full_player_icon_padding;
   public static int full_player_icon_size = com.calbevel.ink.metro.R.dimen.full_player_icon_size;
   public static int full_player_play_button_size = com.calbevel.ink.metro.R.dimen.full_player_play_button_size;
   public static int full_player_slider_height = com.calbevel.ink.metro.R.dimen.full_player_slider_height;
   public static int full_screen_player_horizontal_padding = com.calbevel.ink.metro.R.dimen.full_screen_player_horizontal_padding;
   public static int podcast_speed_button_text_size = com.calbevel.ink.metro.R.dimen.podcast_speed_button_text_size;
   public static int podcast_unit_large_spacing = com.calbevel.ink.metro.R.dimen.podcast_unit_large_spacing;
   public static int podcast_unit_small_spacing = com.calbevel.ink.metro.R.dimen.podcast_unit_small_spacing;
   public static int quadruple_spacing = com.calbevel.ink.metro.R.dimen.quadruple_spacing;
   public static int story_tile_label_padding = com.calbevel.ink.metro.R.dimen.story_tile_label_padding;
   public static int switch_default_height = com.calbevel.ink.metro.R.dimen.switch_default_height;
   public static int switch_default_width = com.calbevel.ink.metro.R.dimen.switch_default_width;
   public static int triple_spacing = com.calbevel.ink.metro.R.dimen.triple_spacing;
   public static int widget_onboarding_label_spacing = com.calbevel.ink.metro.R.dimen.widget_onboarding_label_spacing;
   public static int xlarge_margin = com.calbevel.ink.metro.R.dimen.xlarge_margin;
   public static int xsmall_padding = com.calbevel.ink.metro.R.dimen.xsmall_padding;
   public static int xxlarge_margin = com.calbevel.ink.metro.R.dimen.xxlarge_margin;
   public static int xxlarge_padding = com.calbevel.ink.metro.R.dimen.xxlarge_padding;
}
