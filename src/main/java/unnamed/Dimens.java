package unnamed;

/**
 * Each field maps a dimension name to a plain int that can be read without an instance. The fields
 * are not final, so any code can reassign them at run time, and every reader sees the latest
 * value. Nothing here checks the numbers, so a wrong value only shows up where it is used.
 */
public abstract class Dimens {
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
}
