/*
 * Holds a flat table of named int values as public static fields of an abstract class, so callers
 * read them through the class name and never need an instance. Every field is set during class
 * initialization, in textual order. All but the last two take a literal, and the last two copy the
 * values of two fields from a string class in another package. No field is final, so any code can
 * overwrite a value at run time, and later reads see the new value; nothing in this class reads
 * its own fields or ties one field to another.
 */
package unnamed;

/**
 * Declaring the class abstract, with no constructor and no abstract methods, only blocks direct
 * instantiation. A subclass could still be declared, but it would add nothing to reach these
 * fields, which are always read through the class name.
 */
public  abstract class StringResourceIds {
    /**
     * None of these fields is final, so none is a compile-time constant. That means none can serve
     * as a case label in a switch statement, and each use compiles to a field read rather than an
     * inlined number. The literal-valued fields run from this one down to you_have: 416 fields
     * whose values lie between 2132017194 and 2132019808.
     */
    public static  int account_header = 2132017194;
    /**
     * Neighbouring names do not imply neighbouring values. This field is 2132017195, one above
     * account_header, but the next field, ads_app_id, jumps to 2132017253, a step of 58. Code must
     * never derive one field from another by adding an offset.
     */
    public static  int account_hold_message = 2132017195;
    public static  int ads_app_id = 2132017253;
    public static  int advertisement = 2132017254;
    /**
     * The three ai_search fields sit at 2132017255 through 2132017257 with no gap. The similarly
     * named search_screen placeholder fields further down are separate values at 2132019247
     * through 2132019249, so changing one set leaves the other untouched.
     */
    public static  int ai_search_field_hint = 2132017255;
    public static  int ai_search_screen_placeholder_empty_list_message = 2132017256;
    public static  int ai_search_screen_placeholder_message = 2132017257;
    public static  int already_a_subscriber = 2132017260;
    public static  int analytics_config_url = 2132017261;
    /**
     * From here through app_name_casual the values run 2132017344 to 2132017346. The previous
     * field is 2132017261, so the literals ascend with the names even across a jump of 83.
     */
    public static  int app_logo_content_desc = 2132017344;
    public static  int app_name = 2132017345;
    public static  int app_name_casual = 2132017346;
    public static  int article_author_content_desc = 2132017351;
    public static  int article_byline_date = 2132017354;
    public static  int article_embed_content_desc = 2132017365;
    /**
     * The four article_gifting_onboarding fields take consecutive values from 2132017367 to
     * 2132017370, and article_gifting_sheet_error follows at 2132017371. Inserting a new gifting
     * field between them in name order leaves no free value between those literals.
     */
    public static  int article_gifting_onboarding_primary_cta = 2132017367;
    public static  int article_gifting_onboarding_secondary_cta = 2132017368;
    public static  int article_gifting_onboarding_subtitle = 2132017369;
    public static  int article_gifting_onboarding_title = 2132017370;
    public static  int article_gifting_sheet_error = 2132017371;
    public static  int article_image_content_desc = 2132017372;
    public static  int article_image_error_content_desc = 2132017373;
    public static  int article_live_indicator = 2132017378;
    public static  int australias_home_of_property = 2132017380;
    public static  int back = 2132017382;
    public static  int back_to_login = 2132017384;
    /**
     * The billing_unavailable pair sits at 2132017385 and 2132017386, adjacent to each other and
     * to back_to_login at 2132017384. Each value is independent, so editing one never shifts its
     * neighbours.
     */
    public static  int billing_unavailable_error = 2132017385;
    public static  int billing_unavailable_error_title = 2132017386;
    public static  int brand_logo = 2132017403;
    public static  int broughtby_copy_format = 2132017434;
    public static  int browse_screen_search_btn_content_desc = 2132017435;
    public static  int button_continue = 2132017450;
    public static  int button_ok_short = 2132017451;
    public static  int button_register = 2132017452;
    public static  int cancel = 2132017461;
    public static  int com_google_firebase_crashlytics_mapping_file_id = 2132017574;
    public static  int crosswords = 2132017717;
    public static  int daily_crosswords = 2132017728;
    public static  int daily_crosswords_sudoku = 2132017729;
    public static  int daily_target_time = 2132017730;
    /**
     * The two deep_link fields hold 2132017740 and 2132017741. Nothing in this class links them,
     * so code that needs both must read each field separately.
     */
    public static  int deep_link_host = 2132017740;
    public static  int deep_link_scheme = 2132017741;
    public static  int default_topic = 2132017746;
    public static  int default_web_client_id = 2132017747;
    public static  int defaults_sharing_body = 2132017770;
    public static  int domain_embed = 2132017979;
    /**
     * There are six downloading_ fields, from 2132017994 to 2132017999. The matching
     * error_download_ fields start 62 higher, at 2132018056, but that distance is not a rule of
     * this table.
     */
    public static  int downloading_facebook = 2132017994;
    public static  int downloading_infogram = 2132017995;
    public static  int downloading_instagram = 2132017996;
    public static  int downloading_interactive = 2132017997;
    public static  int downloading_tweet = 2132017998;
    public static  int downloading_video = 2132017999;
    public static  int dream_homes = 2132018001;
    public static  int dynamic_font_scale = 2132018006;
    public static  int editions_tab = 2132018027;
    public static  int editorial_label = 2132018028;
    public static  int error_ad_unknown = 2132018052;
    /**
     * The error_download_ set has eight fields against six downloading_ ones; notConnected and
     * youtube_video have no downloading_ counterpart. The values also skip 2132018060 between
     * interactive at 2132018059 and notConnected at 2132018061, so the set is not a contiguous
     * block.
     */
    public static  int error_download_facebook = 2132018056;
    public static  int error_download_infogram = 2132018057;
    public static  int error_download_instagram = 2132018058;
    public static  int error_download_interactive = 2132018059;
    public static  int error_download_notConnected = 2132018061;
    public static  int error_download_tweet = 2132018062;
    public static  int error_download_video = 2132018063;
    public static  int error_download_youtube_video = 2132018064;
    public static  int error_empty_ipsos_terms_and_conditions_url = 2132018067;
    public static  int error_empty_nielsen_terms_and_conditions_url = 2132018068;
    public static  int error_icon_content_desc = 2132018073;
    public static  int error_loading_content = 2132018077;
    public static  int error_loading_content_try_again = 2132018078;
    public static  int error_loading_news = 2132018081;
    public static  int error_loading_story = 2132018083;
    /**
     * The three error_network fields occupy 2132018105 through 2132018107. The field just before
     * them is 2132018083, so they begin after a gap of 22 values.
     */
    public static  int error_network = 2132018105;
    public static  int error_network_unavailable = 2132018106;
    public static  int error_network_unavailable_try_again = 2132018107;
    public static  int error_no_internet_loading = 2132018109;
    public static  int error_service = 2132018127;
    public static  int error_single_download_only = 2132018129;
    public static  int error_unauthorized = 2132018132;
    public static  int error_unknown = 2132018133;
    public static  int error_unknown_sentence = 2132018134;
    public static  int error_unknown_try_again = 2132018135;
    public static  int error_unsupported_asset_type = 2132018136;
    /**
     * This name breaks the alphabetical run, sitting among the error_ fields. Its value of
     * 2132018138 still lies between 2132018136 above and 2132018193 below, so the numeric ascent
     * holds here even though the name order does not.
     */
    public static  int melvalor_scheme = 2132018138;
    public static  int expand = 2132018193;
    public static  int explainer_article_type_logo = 2132018195;
    public static  int external_open_dialog_message = 2132018198;
    public static  int external_open_dialog_negative_button = 2132018199;
    public static  int external_open_dialog_positive_button = 2132018200;
    public static  int external_open_dialog_title = 2132018201;
    public static  int facebook_app_id = 2132018205;
    public static  int fb_login_protocol_scheme = 2132018211;
    public static  int firebase_database_url = 2132018227;
    public static  int forgot_password = 2132018239;
    public static  int free_articles_remaining = 2132018241;
    public static  int ga_trackingId = 2132018250;
    public static  int gcm_defaultSenderId = 2132018257;
    public static  int general_channel_id = 2132018258;
    public static  int general_channel_name = 2132018259;
    public static  int gift_article = 2132018264;
    public static  int give_us_a_better_picture_of_the_independent_journalism_you_value = 2132018270;
    public static  int go_to_google_play = 2132018274;
    public static  int google_api_key = 2132018276;
    public static  int google_app_id = 2132018277;
    public static  int google_crash_reporting_api_key = 2132018278;
    public static  int google_logo = 2132018279;
    public static  int google_storage_bucket = 2132018280;
    public static  int header_menu_background_content_desc = 2132018281;
    public static  int help = 2132018285;
    public static  int home = 2132018287;
    public static  int improve_search_result = 2132018299;
    /**
     * Each improve_search tip has a desc_n and a title_n. The three desc fields sit at 2132018300
     * to 2132018302, and the titles at 2132018303 to 2132018305. title_n is desc_n plus 3 here
     * (2132018300 and 2132018303 for tip 1), but that is only how these literals lie; computing
     * one from the other would break as soon as either changes.
     */
    public static  int improve_search_tip_desc_1 = 2132018300;
    public static  int improve_search_tip_desc_2 = 2132018301;
    public static  int improve_search_tip_desc_3 = 2132018302;
    public static  int improve_search_tip_title_1 = 2132018303;
    public static  int improve_search_tip_title_2 = 2132018304;
    public static  int improve_search_tip_title_3 = 2132018305;
    public static  int instagram_package_name = 2132018310;
    public static  int invalid_credentials_error = 2132018314;
    public static  int invalid_field_error = 2132018315;
    public static  int ipsos = 2132018317;
    public static  int ipsos_terms_and_conditions_url = 2132018318;
    public static  int last_updated_network = 2132018366;
    public static  int legal_header = 2132018370;
    public static  int link_separator = 2132018371;
    public static  int loading_icon_content_desc = 2132018375;
    public static  int login = 2132018378;
    public static  int login_no_account = 2132018379;
    public static  int login_register = 2132018380;
    /**
     * The metering and mini_crossword fields form one unbroken run from 2132018526 to 2132018530.
     * The previous field is 2132018380, a jump of 146, so the gap between neighbouring names can
     * be large.
     */
    public static  int metering_login_cta = 2132018526;
    public static  int metering_remaining_count = 2132018527;
    public static  int mini_crossword = 2132018528;
    public static  int mini_crossword_title = 2132018529;
    public static  int mini_crossword_url = 2132018530;
    public static  int more_to_explore_default_sponsor_label = 2132018564;
    /**
     * my_news and mycontent_tab are 2132018657 and 2132018658, and the eight mynews_ fields
     * continue without a break to 2132018666. That makes ten consecutive values whose names do not
     * share a single prefix.
     */
    public static  int my_news = 2132018657;
    public static  int mycontent_tab = 2132018658;
    public static  int mynews_onboarding_bg_content_desc = 2132018659;
    public static  int mynews_onboarding_cta_text = 2132018660;
    public static  int mynews_onboarding_header_text = 2132018661;
    public static  int mynews_onboarding_help_text = 2132018662;
    public static  int mynews_section_empty = 2132018663;
    public static  int mynews_selector_done_text = 2132018664;
    public static  int mynews_selector_primary_text = 2132018665;
    public static  int mynews_selector_secondary_text = 2132018666;
    public static  int newsstand = 2132018678;
    public static  int nielsen = 2132018680;
    public static  int no_network_error = 2132018684;
    public static  int no_saved_bookmarks_label = 2132018689;
    public static  int no_saved_bookmarks_title = 2132018690;
    public static  int no_saved_editions_label = 2132018693;
    public static  int no_saved_editions_title = 2132018694;
    public static  int not_now = 2132018695;
    public static  int notifications = 2132018700;
    public static  int ob_header = 2132018714;
    public static  int okay = 2132018724;
    public static  int omny_iframe_tag = 2132018726;
    /**
     * The onboarding fields run from 2132018727 to 2132018734 with no gap, eight values in all.
     * open follows at 2132018736, skipping 2132018735.
     */
    public static  int onboarding_description_podcast_bold_part = 2132018727;
    public static  int onboarding_description_widget = 2132018728;
    public static  int onboarding_image_content = 2132018729;
    public static  int onboarding_info_header = 2132018730;
    public static  int onboarding_intro_header = 2132018731;
    public static  int onboarding_intro_summary = 2132018732;
    public static  int onboarding_primary_action_button_widget = 2132018733;
    public static  int onboarding_title_widget = 2132018734;
    public static  int open = 2132018736;
    public static  int open_with = 2132018740;
    public static  int opinion_label = 2132018741;
    public static  int partner_content_for_format = 2132018802;
    public static  int partner_copy_format = 2132018803;
    public static  int partner_reads = 2132018804;
    /**
     * The paywall fields start at 2132018818. The run skips 2132018821 and 2132018822 between
     * paywall_login and paywall_view_other_subscription, then continues without a break to
     * 2132018831.
     */
    public static  int paywall_billing_launch_error = 2132018818;
    public static  int paywall_cta = 2132018819;
    public static  int paywall_login = 2132018820;
    public static  int paywall_view_other_subscription = 2132018823;
    public static  int paywall_warning = 2132018824;
    public static  int paywall_warning_premium = 2132018825;
    public static  int paywall_web_upgrade_conditions_url = 2132018826;
    public static  int paywall_web_upgrade_header = 2132018827;
    public static  int paywall_web_upgrade_headline = 2132018828;
    public static  int paywall_web_upgrade_non_subscriber_text = 2132018829;
    public static  int paywall_web_upgrade_package_name = 2132018830;
    public static  int paywall_web_upgrade_privacy_url = 2132018831;
    /**
     * The placeholder fields take 2132018836 to 2132018848 in one block. They then skip to
     * 2132018856, and after placeholder_section at 2132018862 they jump again to 2132018867. Code
     * that walks these values as a range would land on numbers that match no field here.
     */
    public static  int placeholder_actual_price_text = 2132018836;
    public static  int placeholder_article_body = 2132018837;
    public static  int placeholder_article_byline_date = 2132018838;
    public static  int placeholder_article_category = 2132018839;
    public static  int placeholder_article_headline = 2132018840;
    public static  int placeholder_article_image_alt_text = 2132018841;
    public static  int placeholder_article_image_caption = 2132018842;
    public static  int placeholder_article_image_credit = 2132018843;
    public static  int placeholder_article_intro = 2132018844;
    public static  int placeholder_article_label = 2132018845;
    public static  int placeholder_article_primary_tag = 2132018846;
    public static  int placeholder_article_sponsor = 2132018847;
    public static  int placeholder_article_sub_category = 2132018848;
    public static  int placeholder_header_menu_last_updated = 2132018856;
    public static  int placeholder_non_subscriber_text = 2132018859;
    public static  int placeholder_package_text = 2132018860;
    public static  int placeholder_promotion_text = 2132018861;
    public static  int placeholder_section = 2132018862;
    public static  int placeholder_struck_price_text = 2132018867;
    public static  int placeholder_subscription_package_name = 2132018868;
    public static  int placeholder_subscription_terms = 2132018869;
    public static  int placeholder_tile_byline = 2132018870;
    public static  int placeholder_tile_headline = 2132018871;
    public static  int placeholder_tile_last_modified = 2132018872;
    public static  int placeholder_tile_primary_tag = 2132018873;
    public static  int play_button_content_desc = 2132018877;
    public static  int play_store_subscription_title = 2132018878;
    public static  int play_store_subscription_url = 2132018879;
    public static  int podcasts = 2132018882;
    public static  int podcasts_unavailable_error_msg = 2132018883;
    public static  int premium = 2132018931;
    public static  int premium_digital_subscriber = 2132018932;
    public static  int premium_purchase_successful = 2132018933;
    /**
     * The seven price_increase_consent fields are consecutive, from 2132018935 to 2132018941. The
     * run of name prefixes matches a run of values only by how the literals were laid out.
     */
    public static  int price_increase_consent_message = 2132018935;
    public static  int price_increase_consent_subscription_charge_date = 2132018936;
    public static  int price_increase_consent_subscription_footnote = 2132018937;
    public static  int price_increase_consent_subscription_name = 2132018938;
    public static  int price_increase_consent_subscription_new_price = 2132018939;
    public static  int price_increase_consent_subscription_old_price = 2132018940;
    public static  int price_increase_consent_title = 2132018941;
    public static  int privacy_policy = 2132018942;
    public static  int project_id = 2132018944;
    /**
     * The ps_ fields are spread over several blocks, from 2132018945 up to 2132019058. Fields with
     * the same prefix are therefore not confined to one numeric range.
     */
    public static  int ps_account_guid = 2132018945;
    public static  int ps_api_key = 2132018946;
    public static  int ps_app_short_code = 2132018947;
    /**
     * Bookmarks, downloads and editions each have input, inputSecond and output fields, nine in
     * all. Bookmarks and downloads together fill 2132018958 to 2132018963 without a gap. Editions
     * skips 2132018969 between input at 2132018968 and inputSecond at 2132018970, so the per-group
     * spacing differs.
     */
    public static  int ps_dateFormat_bookmarks_input = 2132018958;
    public static  int ps_dateFormat_bookmarks_inputSecond = 2132018959;
    public static  int ps_dateFormat_bookmarks_output = 2132018960;
    public static  int ps_dateFormat_downloads_input = 2132018961;
    public static  int ps_dateFormat_downloads_inputSecond = 2132018962;
    public static  int ps_dateFormat_downloads_output = 2132018963;
    public static  int ps_dateFormat_editions_input = 2132018968;
    public static  int ps_dateFormat_editions_inputSecond = 2132018970;
    public static  int ps_dateFormat_editions_output = 2132018971;
    public static  int ps_defaults_sharing_reader_article_body = 2132018985;
    public static  int ps_defaults_sharing_reader_body = 2132018986;
    public static  int ps_defaults_sharing_reader_subject = 2132018987;
    public static  int ps_newsstand_topCropImages = 2132018999;
    public static  int ps_tab_bookmarks = 2132019045;
    public static  int ps_tab_downloads = 2132019046;
    public static  int ps_url_mask = 2132019058;
    public static  int purchase_failed = 2132019074;
    public static  int purchase_successful = 2132019075;
    public static  int puzzles = 2132019078;
    /**
     * The register_ fields occupy 2132019142 to 2132019158, seventeen consecutive values, while
     * the name order keeps register itself first. A new register_ field added in name order would
     * need a value outside this block.
     */
    public static  int register = 2132019142;
    public static  int register_account_already = 2132019143;
    public static  int register_account_login = 2132019144;
    public static  int register_account_pending = 2132019145;
    public static  int register_acknowledgement = 2132019146;
    public static  int register_and = 2132019147;
    public static  int register_collection_notice = 2132019148;
    public static  int register_conditions_of_use = 2132019149;
    public static  int register_continue_with_apple = 2132019150;
    public static  int register_continue_with_google = 2132019151;
    public static  int register_enter_details = 2132019152;
    public static  int register_legal_agreement = 2132019153;
    public static  int register_login_error = 2132019154;
    public static  int register_login_try_again = 2132019155;
    public static  int register_marketing_notice = 2132019156;
    public static  int register_privacy_policy = 2132019157;
    public static  int register_terms_agreement = 2132019158;
    public static  int required_field = 2132019182;
    public static  int required_field_error = 2132019183;
    public static  int reset_password_button = 2132019185;
    public static  int reset_password_confirm_message = 2132019186;
    public static  int reset_password_desc = 2132019187;
    public static  int reset_password_title = 2132019188;
    public static  int retry = 2132019195;
    public static  int retry_label = 2132019196;
    public static  int sample_more_of_our_trusted_journalism_for_free = 2132019211;
    public static  int save_articles_to_read_later_and_build_your_library = 2132019212;
    /**
     * The search fields are spread: search at 2132019223, search_field_hint at 2132019227,
     * search_improve_search_icon_desc at 2132019229. A consecutive block then runs from 2132019243
     * to 2132019255, covering the search_screen and search_sort fields.
     */
    public static  int search = 2132019223;
    public static  int search_field_hint = 2132019227;
    public static  int search_improve_search_icon_desc = 2132019229;
    public static  int search_screen_back_content_desc = 2132019243;
    public static  int search_screen_clear_content_desc = 2132019244;
    public static  int search_screen_close_content_desc = 2132019245;
    public static  int search_screen_delete_recent_desc = 2132019246;
    public static  int search_screen_placeholder_empty_list_message = 2132019247;
    public static  int search_screen_placeholder_empty_list_title = 2132019248;
    public static  int search_screen_placeholder_message = 2132019249;
    public static  int search_screen_recents_heading = 2132019250;
    public static  int search_screen_result_count = 2132019251;
    public static  int search_sort_by_label = 2132019252;
    public static  int search_sort_by_title = 2132019253;
    public static  int search_sort_type_latest = 2132019254;
    public static  int search_sort_type_relevance = 2132019255;
    public static  int sections = 2132019261;
    public static  int server_client_id = 2132019265;
    public static  int server_error = 2132019266;
    /**
     * The four settings_dialog_active_sub fields sit at 2132019267 to 2132019270, just before the
     * settings_header and settings_key blocks. They share no value with those blocks.
     */
    public static  int settings_dialog_active_sub_body = 2132019267;
    public static  int settings_dialog_active_sub_negative_button = 2132019268;
    public static  int settings_dialog_active_sub_positive_button = 2132019269;
    public static  int settings_dialog_active_sub_title = 2132019270;
    public static  int settings_header_profile = 2132019271;
    /**
     * There are 20 settings_key_ fields and 17 settings_title_ fields, sharing 16 name suffixes.
     * The keys account_header, notifications, profile_header and snowplow have no title, and the
     * title logout has no key. The pairing exists only in the names; no field refers to another.
     */
    public static  int settings_key_account_header = 2132019272;
    public static  int settings_key_ai_editorial_guidelines = 2132019273;
    public static  int settings_key_charter = 2132019274;
    public static  int settings_key_collection_notice = 2132019275;
    public static  int settings_key_conditions = 2132019276;
    public static  int settings_key_delete_account = 2132019277;
    /**
     * The keys skip 2132019278 between delete_account at 2132019277 and git_branch_name at
     * 2132019279. The title block that follows has no such gap, so a key and its same-named title
     * differ by 20 or 21 depending on position.
     */
    public static  int settings_key_git_branch_name = 2132019279;
    public static  int settings_key_git_commit_hash = 2132019280;
    public static  int settings_key_ipsos_terms_and_conditions = 2132019281;
    public static  int settings_key_login = 2132019282;
    public static  int settings_key_nielsen_terms_and_conditions = 2132019283;
    public static  int settings_key_notifications = 2132019284;
    public static  int settings_key_privacy_policy = 2132019285;
    public static  int settings_key_profile_header = 2132019286;
    public static  int settings_key_request_support = 2132019287;
    public static  int settings_key_send_feedback = 2132019288;
    public static  int settings_key_snowplow = 2132019289;
    public static  int settings_key_subscription_terms = 2132019290;
    public static  int settings_key_top_stories_widget = 2132019291;
    public static  int settings_key_version = 2132019292;
    /**
     * The settings_title_ fields run from 2132019294 to 2132019310 without a break. The value
     * 2132019293 lies between the last key and the first title and belongs to no field here.
     */
    public static  int settings_title_ai_editorial_guidelines = 2132019294;
    public static  int settings_title_charter = 2132019295;
    public static  int settings_title_collection_notice = 2132019296;
    public static  int settings_title_conditions = 2132019297;
    public static  int settings_title_delete_account = 2132019298;
    public static  int settings_title_git_branch_name = 2132019299;
    public static  int settings_title_git_commit_hash = 2132019300;
    public static  int settings_title_ipsos_terms_and_conditions = 2132019301;
    public static  int settings_title_login = 2132019302;
    public static  int settings_title_logout = 2132019303;
    public static  int settings_title_nielsen_terms_and_conditions = 2132019304;
    public static  int settings_title_privacy_policy = 2132019305;
    public static  int settings_title_request_support = 2132019306;
    public static  int settings_title_send_feedback = 2132019307;
    public static  int settings_title_subscription_terms = 2132019308;
    public static  int settings_title_top_stories_widget = 2132019309;
    public static  int settings_title_version = 2132019310;
    public static  int share_chooser_title = 2132019312;
    public static  int share_mime_type = 2132019313;
    public static  int shortlist_button_content_desc = 2132019316;
    public static  int sign_in_with_apple = 2132019323;
    public static  int sign_in_with_google = 2132019324;
    public static  int sign_up_for_our_growing_selection_of_newsletters = 2132019325;
    public static  int sign_up_with_google = 2132019326;
    /**
     * The four social_embed fields are consecutive from 2132019343 to 2132019346. The two
     * social_media_open_dialog fields continue at 2132019347 and 2132019348.
     */
    public static  int social_embed_facebook = 2132019343;
    public static  int social_embed_instagram = 2132019344;
    public static  int social_embed_tiktok = 2132019345;
    public static  int social_embed_twitter = 2132019346;
    public static  int social_media_open_dialog_message = 2132019347;
    public static  int social_media_open_dialog_title = 2132019348;
    public static  int splash_image_content_desc = 2132019355;
    public static  int sponsor_copy_format = 2132019356;
    public static  int starter_digital_subscriber = 2132019386;
    public static  int subscribe = 2132019397;
    public static  int subscription_dialog_dismiss = 2132019400;
    public static  int subscription_dialog_open_store = 2132019401;
    public static  int subscription_dialog_title = 2132019402;
    public static  int support_email_body = 2132019406;
    public static  int support_email_subject = 2132019407;
    public static  int tab_browse = 2132019410;
    public static  int tab_settings = 2132019411;
    public static  int target_time = 2132019412;
    public static  int target_time_url = 2132019413;
    public static  int terms_of_use = 2132019426;
    public static  int test_base_url = 2132019427;
    public static  int text_label_new = 2132019428;
    public static  int text_search_improve_sheet_close_action = 2132019429;
    public static  int text_search_improve_sheet_header = 2132019430;
    public static  int textinput_hint_email = 2132019432;
    public static  int textinput_hint_password = 2132019433;
    public static  int tile_byline = 2132019434;
    public static  int tile_image_content_desc = 2132019435;
    /**
     * The fifteen title_activity fields run from 2132019441 to 2132019455, and title_home follows
     * at 2132019456. That makes sixteen consecutive values.
     */
    public static  int title_activity_accountlinking_onboarding = 2132019441;
    public static  int title_activity_article = 2132019442;
    public static  int title_activity_article_image = 2132019443;
    public static  int title_activity_crossword = 2132019444;
    public static  int title_activity_index = 2132019445;
    public static  int title_activity_login = 2132019446;
    public static  int title_activity_mynews_selector = 2132019447;
    public static  int title_activity_paywall = 2132019448;
    public static  int title_activity_price_increase = 2132019449;
    public static  int title_activity_puzzles_index = 2132019450;
    public static  int title_activity_search = 2132019451;
    public static  int title_activity_settings = 2132019452;
    public static  int title_activity_splash = 2132019453;
    public static  int title_activity_sudoku = 2132019454;
    public static  int title_activity_todays_paper = 2132019455;
    public static  int title_home = 2132019456;
    /**
     * todays_paper is 2132019462, but its three disabled_dialog fields start at 2132019464,
     * skipping 2132019463. After them the values jump to 2132019697 for try_again, a gap of 231.
     */
    public static  int todays_paper = 2132019462;
    public static  int todays_paper_disabled_dialog_action = 2132019464;
    public static  int todays_paper_disabled_dialog_message = 2132019465;
    public static  int todays_paper_disabled_dialog_title = 2132019466;
    public static  int try_again = 2132019697;
    public static  int try_again_later = 2132019698;
    public static  int unable_to_open_link = 2132019713;
    public static  int upgrade_to_premium = 2132019730;
    /**
     * The user_profile fields form an unbroken run of twelve values, from 2132019766 to
     * 2132019777. utm_source at 2132019778 extends the run to thirteen.
     */
    public static  int user_profile_button_login = 2132019766;
    public static  int user_profile_button_subscribe = 2132019767;
    public static  int user_profile_button_subscribe_unlimited = 2132019768;
    public static  int user_profile_content = 2132019769;
    public static  int user_profile_login_link_button_login = 2132019770;
    public static  int user_profile_login_link_button_register = 2132019771;
    public static  int user_profile_login_link_content = 2132019772;
    public static  int user_profile_login_link_title = 2132019773;
    public static  int user_profile_status_non_subscriber = 2132019774;
    public static  int user_profile_status_subscriber = 2132019775;
    public static  int user_profile_title = 2132019776;
    public static  int user_profile_title_google_subscriber = 2132019777;
    public static  int utm_source = 2132019778;
    public static  int versionName = 2132019781;
    public static  int view_post = 2132019783;
    /**
     * The six widget fields take 2132019799 to 2132019804 with no gap. Only you_have follows among
     * the literal-valued fields.
     */
    public static  int widget_content_desc_logo = 2132019799;
    public static  int widget_description = 2132019800;
    public static  int widget_state_empty = 2132019801;
    public static  int widget_state_loading = 2132019802;
    public static  int widget_title_top_stories = 2132019803;
    public static  int widget_title_top_story = 2132019804;
    /**
     * At 2132019808 this is the largest literal here. The int maximum is 2147483647, which leaves
     * 15,463,839 of headroom. Every value fits in an int, but adding a large offset to one can
     * overflow and wrap to a negative number.
     */
    public static  int you_have = 2132019808;
    /**
     * Unlike the fields above, this one takes its value from a field of the string class in
     * another package, at the moment this class is initialized. The int is copied, so if that
     * source is reassigned later, this field keeps the old value until it is set again.
     */
    public static int episode_image = com.calbevel.ink.metro.R.string.episode_image;
    /**
     * This is the same kind of copy as the field above, taken from program_image. These two fields
     * sit after the alphabetical run and are not literals, so the ascending order of the literals
     * says nothing about their values, and either could equal a value above.
     */
    public static int program_image = com.calbevel.ink.metro.R.string.program_image;
}
