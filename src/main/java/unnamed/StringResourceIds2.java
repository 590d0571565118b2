/*
 * Holds a flat table of public static int fields, one per name, loosely grouped by prefix such as
 * error_, placeholder_, register_ and settings_. Values rise in declaration order but with gaps.
 * The class declares no methods, so callers read the fields statically, for example
 * StringResourceIds2.app_name. The fields are not final, so they are not compile-time constants:
 * each read fetches the current value at run time, any code may reassign one, and none can serve
 * as a switch case label.
 */
package unnamed;

/**
 * Declared abstract, so it cannot be instantiated directly; with only static fields, an instance
 * would carry no state anyway.
 */
public abstract class StringResourceIds2 {
    /**
     * account_header (2132017194) and account_hold_message (2132017195) are adjacent, but
     * ads_app_id jumps by 58 to 2132017253, so a field's value cannot be worked out from its
     * neighbour's; read each one by name.
     */
    public static int account_header = 2132017194;
    public static int account_hold_message = 2132017195;
    /**
     * Despite names ending in _app_id, _key or _url, these fields hold only an int, like every
     * other field here, so no text is stored in this class.
     */
    public static int ads_app_id = 2132017253;
    public static int advertisement = 2132017254;
    public static int ai_search_field_hint = 2132017255;
    /**
     * The ai_search_ placeholders parallel search_screen_placeholder_ fields by name, yet
     * ai_search_screen_placeholder_empty_list_message (2132017256) and
     * search_screen_placeholder_empty_list_message (2132019147) differ, so swapping one name for
     * the other changes which value is read.
     */
    public static int ai_search_screen_placeholder_empty_list_message = 2132017256;
    public static int ai_search_screen_placeholder_message = 2132017257;
    public static int already_a_subscriber = 2132017260;
    public static int analytics_config_url = 2132017261;
    public static int app_logo_content_desc = 2132017342;
    /**
     * Being a plain static field, app_name is read at each use; reassigning it changes what every
     * later reader in the process gets.
     */
    public static int app_name = 2132017343;
    public static int app_name_casual = 2132017344;
    public static int article_author_content_desc = 2132017349;
    /**
     * article_byline_date (2132017352) and placeholder_article_byline_date (2132018785) are
     * separate values, so code choosing between real and placeholder text must name the field it
     * wants.
     */
    public static int article_byline_date = 2132017352;
    public static int article_embed_content_desc = 2132017363;
    public static int article_image_content_desc = 2132017364;
    public static int article_image_error_content_desc = 2132017365;
    public static int article_live_indicator = 2132017366;
    public static int australias_home_of_property = 2132017368;
    public static int back = 2132017370;
    public static int back_to_login = 2132017372;
    public static int billing_unavailable_error = 2132017374;
    public static int billing_unavailable_error_title = 2132017375;
    public static int brand_logo = 2132017392;
    public static int broughtby_copy_format = 2132017423;
    public static int browse_screen_search_btn_content_desc = 2132017424;
    public static int button_continue = 2132017439;
    public static int button_ok_short = 2132017440;
    public static int button_register = 2132017441;
    public static int cancel = 2132017450;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017555;
    public static int crosswords = 2132017703;
    public static int daily_crosswords = 2132017714;
    public static int daily_crosswords_sudoku = 2132017715;
    public static int daily_target_time = 2132017716;
    /**
     * deep_link_host and deep_link_scheme are consecutive, 2132017726 then 2132017727, but they
     * are separate fields, so reading one never yields the other.
     */
    public static int deep_link_host = 2132017726;
    public static int deep_link_scheme = 2132017727;
    public static int default_topic = 2132017731;
    public static int default_web_client_id = 2132017732;
    public static int domain_embed = 2132017964;
    /**
     * The downloading_ fields occupy 2132017979 through 2132017984 with no gaps. That is six
     * values, one fewer than the error_download_ run below, so the two groups cannot be paired by
     * position alone.
     */
    public static int downloading_facebook = 2132017979;
    public static int downloading_infogram = 2132017980;
    public static int downloading_instagram = 2132017981;
    public static int downloading_interactive = 2132017982;
    public static int downloading_tweet = 2132017983;
    public static int downloading_video = 2132017984;
    public static int dynamic_font_scale = 2132017990;
    public static int editorial_label = 2132018012;
    public static int error_ad_unknown = 2132018036;
    /**
     * The error_download_ values run from 2132018040 to 2132018047 but skip 2132018044, so
     * error_download_interactive plus one is not error_download_tweet; counting forward by index
     * from the first entry goes wrong after the fourth.
     */
    public static int error_download_facebook = 2132018040;
    public static int error_download_infogram = 2132018041;
    public static int error_download_instagram = 2132018042;
    public static int error_download_interactive = 2132018043;
    public static int error_download_tweet = 2132018045;
    public static int error_download_video = 2132018046;
    public static int error_download_youtube_video = 2132018047;
    public static int error_empty_ipsos_terms_and_conditions_url = 2132018049;
    public static int error_empty_nielsen_terms_and_conditions_url = 2132018050;
    public static int error_icon_content_desc = 2132018055;
    public static int error_loading_content = 2132018059;
    public static int error_loading_content_try_again = 2132018060;
    public static int error_loading_news = 2132018063;
    public static int error_loading_story = 2132018065;
    /**
     * error_network through error_network_unavailable_try_again take 2132018087 to 2132018089,
     * then error_no_internet_loading is 2132018091, skipping 2132018090.
     */
    public static int error_network = 2132018087;
    public static int error_network_unavailable = 2132018088;
    public static int error_network_unavailable_try_again = 2132018089;
    public static int error_no_internet_loading = 2132018091;
    public static int error_service = 2132018107;
    public static int error_unauthorized = 2132018112;
    /**
     * error_unknown, error_unknown_sentence and error_unknown_try_again sit at 2132018113,
     * 2132018114 and 2132018115; each is a distinct value despite the shared stem.
     */
    public static int error_unknown = 2132018113;
    public static int error_unknown_sentence = 2132018114;
    public static int error_unknown_try_again = 2132018115;
    public static int error_unsupported_asset_type = 2132018116;
    /**
     * melvalor_scheme, at 2132018118, lies between error_unsupported_asset_type (2132018116) and
     * expand (2132018173) by value, though by name it would sort after expand, so name order and
     * value order differ here.
     */
    public static int melvalor_scheme = 2132018118;
    public static int expand = 2132018173;
    public static int explainer_article_type_logo = 2132018175;
    /**
     * The external_open_dialog_ message, negative_button, positive_button and title fields take
     * 2132018178 to 2132018181 in that order, so the title has the highest value of the four.
     */
    public static int external_open_dialog_message = 2132018178;
    public static int external_open_dialog_negative_button = 2132018179;
    public static int external_open_dialog_positive_button = 2132018180;
    public static int external_open_dialog_title = 2132018181;
    public static int facebook_app_id = 2132018185;
    public static int fb_login_protocol_scheme = 2132018191;
    public static int firebase_database_url = 2132018200;
    public static int forgot_password = 2132018212;
    public static int free_articles_remaining = 2132018214;
    public static int ga_trackingId = 2132018223;
    public static int gcm_defaultSenderId = 2132018230;
    public static int general_channel_id = 2132018231;
    public static int general_channel_name = 2132018232;
    public static int give_us_a_better_picture_of_the_independent_journalism_you_value = 2132018234;
    public static int go_to_google_play = 2132018238;
    public static int google_api_key = 2132018240;
    public static int google_app_id = 2132018241;
    public static int google_crash_reporting_api_key = 2132018242;
    public static int google_logo = 2132018243;
    public static int google_storage_bucket = 2132018244;
    public static int header_menu_background_content_desc = 2132018245;
    public static int help = 2132018249;
    public static int home = 2132018251;
    public static int improve_search_result = 2132018263;
    /**
     * improve_search_tip_desc_n equals 2132018263 + n and improve_search_tip_title_n equals
     * 2132018266 + n for n from 1 to 3; for example, title_2 is 2132018266 + 2 = 2132018268.
     */
    public static int improve_search_tip_desc_1 = 2132018264;
    public static int improve_search_tip_desc_2 = 2132018265;
    public static int improve_search_tip_desc_3 = 2132018266;
    public static int improve_search_tip_title_1 = 2132018267;
    public static int improve_search_tip_title_2 = 2132018268;
    public static int improve_search_tip_title_3 = 2132018269;
    public static int instagram_package_name = 2132018274;
    public static int invalid_credentials_error = 2132018278;
    public static int invalid_field_error = 2132018279;
    public static int ipsos = 2132018281;
    public static int ipsos_terms_and_conditions_url = 2132018282;
    public static int legal_header = 2132018333;
    public static int link_separator = 2132018334;
    public static int loading_icon_content_desc = 2132018338;
    public static int login = 2132018341;
    public static int login_no_account = 2132018342;
    public static int login_register = 2132018343;
    /**
     * metering_login_cta (2132018484) and metering_remaining_count (2132018485) are followed
     * directly by the three mini_crossword fields at 2132018486 to 2132018488.
     */
    public static int metering_login_cta = 2132018484;
    public static int metering_remaining_count = 2132018485;
    public static int mini_crossword = 2132018486;
    public static int mini_crossword_title = 2132018487;
    public static int mini_crossword_url = 2132018488;
    public static int my_news = 2132018613;
    /**
     * The mynews_onboarding_ and mynews_selector_ fields together span 2132018615 to 2132018622
     * without a gap, with mynews_section_empty at 2132018619 between the two prefixes.
     */
    public static int mynews_onboarding_bg_content_desc = 2132018615;
    public static int mynews_onboarding_cta_text = 2132018616;
    public static int mynews_onboarding_header_text = 2132018617;
    public static int mynews_onboarding_help_text = 2132018618;
    public static int mynews_section_empty = 2132018619;
    public static int mynews_selector_done_text = 2132018620;
    public static int mynews_selector_primary_text = 2132018621;
    public static int mynews_selector_secondary_text = 2132018622;
    public static int newsstand = 2132018634;
    public static int nielsen = 2132018636;
    public static int no_network_error = 2132018639;
    public static int not_now = 2132018650;
    public static int notifications = 2132018655;
    public static int ob_header = 2132018669;
    public static int okay = 2132018679;
    public static int omny_iframe_tag = 2132018681;
    /**
     * The eight onboarding_ fields run from 2132018682 to 2132018689 in declaration order, with no
     * gaps.
     */
    public static int onboarding_description_podcast_bold_part = 2132018682;
    public static int onboarding_description_widget = 2132018683;
    public static int onboarding_image_content = 2132018684;
    public static int onboarding_info_header = 2132018685;
    public static int onboarding_intro_header = 2132018686;
    public static int onboarding_intro_summary = 2132018687;
    public static int onboarding_primary_action_button_widget = 2132018688;
    public static int onboarding_title_widget = 2132018689;
    public static int open = 2132018691;
    public static int open_with = 2132018695;
    public static int opinion_label = 2132018696;
    public static int partner_copy_format = 2132018755;
    /**
     * The paywall_ values go 2132018765, 2132018766 and 2132018767, then jump to 2132018770 for
     * paywall_view_other_subscription, leaving 2132018768 and 2132018769 unused here; from
     * 2132018770 to 2132018778 they are consecutive.
     */
    public static int paywall_billing_launch_error = 2132018765;
    public static int paywall_cta = 2132018766;
    public static int paywall_login = 2132018767;
    public static int paywall_view_other_subscription = 2132018770;
    public static int paywall_warning = 2132018771;
    public static int paywall_warning_premium = 2132018772;
    public static int paywall_web_upgrade_conditions_url = 2132018773;
    public static int paywall_web_upgrade_header = 2132018774;
    public static int paywall_web_upgrade_headline = 2132018775;
    public static int paywall_web_upgrade_non_subscriber_text = 2132018776;
    public static int paywall_web_upgrade_package_name = 2132018777;
    public static int paywall_web_upgrade_privacy_url = 2132018778;
    /**
     * The placeholder_ values form three runs: 2132018783 to 2132018795, then 2132018806 to
     * 2132018809 after placeholder_header_menu_last_updated at 2132018803, and finally 2132018814
     * to 2132018820.
     */
    public static int placeholder_actual_price_text = 2132018783;
    public static int placeholder_article_body = 2132018784;
    public static int placeholder_article_byline_date = 2132018785;
    public static int placeholder_article_category = 2132018786;
    public static int placeholder_article_headline = 2132018787;
    public static int placeholder_article_image_alt_text = 2132018788;
    public static int placeholder_article_image_caption = 2132018789;
    public static int placeholder_article_image_credit = 2132018790;
    public static int placeholder_article_intro = 2132018791;
    public static int placeholder_article_label = 2132018792;
    public static int placeholder_article_primary_tag = 2132018793;
    public static int placeholder_article_sponsor = 2132018794;
    public static int placeholder_article_sub_category = 2132018795;
    public static int placeholder_header_menu_last_updated = 2132018803;
    public static int placeholder_non_subscriber_text = 2132018806;
    public static int placeholder_package_text = 2132018807;
    public static int placeholder_promotion_text = 2132018808;
    public static int placeholder_section = 2132018809;
    public static int placeholder_struck_price_text = 2132018814;
    public static int placeholder_subscription_package_name = 2132018815;
    public static int placeholder_subscription_terms = 2132018816;
    public static int placeholder_tile_byline = 2132018817;
    public static int placeholder_tile_headline = 2132018818;
    public static int placeholder_tile_last_modified = 2132018819;
    public static int placeholder_tile_primary_tag = 2132018820;
    public static int play_button_content_desc = 2132018824;
    public static int play_store_subscription_title = 2132018825;
    public static int play_store_subscription_url = 2132018826;
    public static int podcasts = 2132018829;
    public static int podcasts_unavailable_error_msg = 2132018830;
    public static int premium = 2132018878;
    public static int premium_digital_subscriber = 2132018879;
    public static int premium_purchase_successful = 2132018880;
    /**
     * The seven price_increase_consent_ fields take 2132018882 to 2132018888, with the message
     * field lowest and the title highest.
     */
    public static int price_increase_consent_message = 2132018882;
    public static int price_increase_consent_subscription_charge_date = 2132018883;
    public static int price_increase_consent_subscription_footnote = 2132018884;
    public static int price_increase_consent_subscription_name = 2132018885;
    public static int price_increase_consent_subscription_new_price = 2132018886;
    public static int price_increase_consent_subscription_old_price = 2132018887;
    public static int price_increase_consent_title = 2132018888;
    public static int privacy_policy = 2132018889;
    public static int project_id = 2132018891;
    /**
     * ps_account_guid, ps_api_key and ps_app_short_code are 2132018892 to 2132018894, but
     * ps_url_mask is 2132018968, 74 higher, so a shared prefix does not imply adjacent values.
     */
    public static int ps_account_guid = 2132018892;
    public static int ps_api_key = 2132018893;
    public static int ps_app_short_code = 2132018894;
    public static int ps_url_mask = 2132018968;
    public static int purchase_failed = 2132018973;
    public static int purchase_successful = 2132018974;
    public static int puzzles = 2132018977;
    /**
     * The seventeen register_ fields, counting register itself, run from 2132019042 to 2132019058
     * with no gaps, in the order declared.
     */
    public static int register = 2132019042;
    public static int register_account_already = 2132019043;
    public static int register_account_login = 2132019044;
    public static int register_account_pending = 2132019045;
    public static int register_acknowledgement = 2132019046;
    public static int register_and = 2132019047;
    public static int register_collection_notice = 2132019048;
    public static int register_conditions_of_use = 2132019049;
    public static int register_continue_with_apple = 2132019050;
    public static int register_continue_with_google = 2132019051;
    public static int register_enter_details = 2132019052;
    public static int register_legal_agreement = 2132019053;
    public static int register_login_error = 2132019054;
    public static int register_login_try_again = 2132019055;
    public static int register_marketing_notice = 2132019056;
    public static int register_privacy_policy = 2132019057;
    public static int register_terms_agreement = 2132019058;
    public static int required_field = 2132019082;
    public static int required_field_error = 2132019083;
    public static int reset_password_button = 2132019085;
    public static int reset_password_confirm_message = 2132019086;
    public static int reset_password_desc = 2132019087;
    public static int reset_password_title = 2132019088;
    public static int retry = 2132019095;
    public static int retry_label = 2132019096;
    public static int sample_more_of_our_trusted_journalism_for_free = 2132019111;
    public static int save_articles_to_read_later_and_build_your_library = 2132019112;
    public static int search = 2132019123;
    public static int search_field_hint = 2132019127;
    public static int search_improve_search_icon_desc = 2132019129;
    /**
     * The search_screen_ fields take 2132019143 to 2132019151, and the four search_sort_ fields
     * continue at 2132019152 to 2132019155.
     */
    public static int search_screen_back_content_desc = 2132019143;
    public static int search_screen_clear_content_desc = 2132019144;
    public static int search_screen_close_content_desc = 2132019145;
    public static int search_screen_delete_recent_desc = 2132019146;
    public static int search_screen_placeholder_empty_list_message = 2132019147;
    public static int search_screen_placeholder_empty_list_title = 2132019148;
    public static int search_screen_placeholder_message = 2132019149;
    public static int search_screen_recents_heading = 2132019150;
    public static int search_screen_result_count = 2132019151;
    public static int search_sort_by_label = 2132019152;
    public static int search_sort_by_title = 2132019153;
    public static int search_sort_type_latest = 2132019154;
    public static int search_sort_type_relevance = 2132019155;
    public static int sections = 2132019161;
    public static int server_client_id = 2132019165;
    public static int server_error = 2132019166;
    public static int settings_dialog_active_sub_body = 2132019167;
    public static int settings_dialog_active_sub_negative_button = 2132019168;
    public static int settings_dialog_active_sub_positive_button = 2132019169;
    public static int settings_dialog_active_sub_title = 2132019170;
    public static int settings_dialog_push_notification_body = 2132019171;
    public static int settings_dialog_push_notification_title = 2132019172;
    public static int settings_header_profile = 2132019173;
    /**
     * The settings_key_ values run from 2132019174 to 2132019179, skip 2132019180, then continue
     * from 2132019181 to 2132019194.
     */
    public static int settings_key_account_header = 2132019174;
    public static int settings_key_ai_editorial_guidelines = 2132019175;
    public static int settings_key_charter = 2132019176;
    public static int settings_key_collection_notice = 2132019177;
    public static int settings_key_conditions = 2132019178;
    public static int settings_key_delete_account = 2132019179;
    public static int settings_key_git_branch_name = 2132019181;
    public static int settings_key_git_commit_hash = 2132019182;
    public static int settings_key_ipsos_terms_and_conditions = 2132019183;
    public static int settings_key_login = 2132019184;
    public static int settings_key_nielsen_terms_and_conditions = 2132019185;
    public static int settings_key_notifications = 2132019186;
    public static int settings_key_privacy_policy = 2132019187;
    public static int settings_key_profile_header = 2132019188;
    public static int settings_key_request_support = 2132019189;
    public static int settings_key_send_feedback = 2132019190;
    public static int settings_key_snowplow = 2132019191;
    public static int settings_key_subscription_terms = 2132019192;
    public static int settings_key_top_stories_widget = 2132019193;
    public static int settings_key_version = 2132019194;
    /**
     * No fixed offset maps a settings_key_ field to its settings_title_ partner: charter goes from
     * 2132019176 to 2132019197, a difference of 21, while version goes from 2132019194 to
     * 2132019212, a difference of 18. Also, settings_title_logout has no settings_key_ counterpart
     * at all.
     */
    public static int settings_title_ai_editorial_guidelines = 2132019196;
    public static int settings_title_charter = 2132019197;
    public static int settings_title_collection_notice = 2132019198;
    public static int settings_title_conditions = 2132019199;
    public static int settings_title_delete_account = 2132019200;
    public static int settings_title_git_branch_name = 2132019201;
    public static int settings_title_git_commit_hash = 2132019202;
    public static int settings_title_ipsos_terms_and_conditions = 2132019203;
    public static int settings_title_login = 2132019204;
    public static int settings_title_logout = 2132019205;
    public static int settings_title_nielsen_terms_and_conditions = 2132019206;
    public static int settings_title_privacy_policy = 2132019207;
    public static int settings_title_request_support = 2132019208;
    public static int settings_title_send_feedback = 2132019209;
    public static int settings_title_subscription_terms = 2132019210;
    public static int settings_title_top_stories_widget = 2132019211;
    public static int settings_title_version = 2132019212;
    public static int share_chooser_title = 2132019214;
    public static int share_mime_type = 2132019215;
    public static int shortlist_button_content_desc = 2132019218;
    public static int sign_in_with_apple = 2132019225;
    public static int sign_in_with_google = 2132019226;
    public static int sign_up_for_our_growing_selection_of_newsletters = 2132019227;
    public static int sign_up_with_google = 2132019228;
    /**
     * The four social_embed_ fields occupy 2132019245 to 2132019248, and the two
     * social_media_open_dialog_ fields follow at 2132019249 and 2132019250.
     */
    public static int social_embed_facebook = 2132019245;
    public static int social_embed_instagram = 2132019246;
    public static int social_embed_tiktok = 2132019247;
    public static int social_embed_twitter = 2132019248;
    public static int social_media_open_dialog_message = 2132019249;
    public static int social_media_open_dialog_title = 2132019250;
    public static int splash_image_content_desc = 2132019257;
    public static int sponsor_copy_format = 2132019258;
    public static int starter_digital_subscriber = 2132019288;
    public static int subscribe = 2132019299;
    /**
     * subscription_dialog_dismiss, subscription_dialog_open_store and subscription_dialog_title
     * are 2132019302 to 2132019304.
     */
    public static int subscription_dialog_dismiss = 2132019302;
    public static int subscription_dialog_open_store = 2132019303;
    public static int subscription_dialog_title = 2132019304;
    public static int support_email_body = 2132019308;
    public static int support_email_subject = 2132019309;
    public static int tab_browse = 2132019312;
    public static int tab_settings = 2132019313;
    public static int target_time = 2132019314;
    public static int target_time_url = 2132019315;
    public static int terms_of_use = 2132019328;
    public static int test_base_url = 2132019329;
    public static int text_label_new = 2132019330;
    public static int text_search_improve_sheet_close_action = 2132019331;
    public static int text_search_improve_sheet_header = 2132019332;
    public static int textinput_hint_email = 2132019334;
    public static int textinput_hint_password = 2132019335;
    public static int tile_byline = 2132019336;
    public static int tile_image_content_desc = 2132019337;
    /**
     * The fifteen title_activity_ fields run from 2132019343 to 2132019357 without a gap, and
     * title_home continues the run at 2132019358.
     */
    public static int title_activity_accountlinking_onboarding = 2132019343;
    public static int title_activity_article = 2132019344;
    public static int title_activity_article_image = 2132019345;
    public static int title_activity_crossword = 2132019346;
    public static int title_activity_index = 2132019347;
    public static int title_activity_login = 2132019348;
    public static int title_activity_mynews_selector = 2132019349;
    public static int title_activity_paywall = 2132019350;
    public static int title_activity_price_increase = 2132019351;
    public static int title_activity_puzzles_index = 2132019352;
    public static int title_activity_search = 2132019353;
    public static int title_activity_settings = 2132019354;
    public static int title_activity_splash = 2132019355;
    public static int title_activity_sudoku = 2132019356;
    public static int title_activity_todays_paper = 2132019357;
    public static int title_home = 2132019358;
    /**
     * todays_paper is 2132019364, and the three todays_paper_disabled_dialog_ fields start at
     * 2132019366, leaving 2132019365 unused here.
     */
    public static int todays_paper = 2132019364;
    public static int todays_paper_disabled_dialog_action = 2132019366;
    public static int todays_paper_disabled_dialog_message = 2132019367;
    public static int todays_paper_disabled_dialog_title = 2132019368;
    /**
     * try_again, at 2132019599, is 231 above todays_paper_disabled_dialog_title (2132019368), so
     * values near this point cannot be guessed from the block before it.
     */
    public static int try_again = 2132019599;
    public static int try_again_later = 2132019600;
    public static int unable_to_open_link = 2132019613;
    public static int upgrade_to_premium = 2132019630;
    /**
     * The user_profile_ fields take 2132019664 to 2132019675, and utm_source follows at
     * 2132019676, so this run ends with a field outside the prefix.
     */
    public static int user_profile_button_login = 2132019664;
    public static int user_profile_button_subscribe = 2132019665;
    public static int user_profile_button_subscribe_unlimited = 2132019666;
    public static int user_profile_content = 2132019667;
    public static int user_profile_login_link_button_login = 2132019668;
    public static int user_profile_login_link_button_register = 2132019669;
    public static int user_profile_login_link_content = 2132019670;
    public static int user_profile_login_link_title = 2132019671;
    public static int user_profile_status_non_subscriber = 2132019672;
    public static int user_profile_status_subscriber = 2132019673;
    public static int user_profile_title = 2132019674;
    public static int user_profile_title_google_subscriber = 2132019675;
    public static int utm_source = 2132019676;
    public static int versionName = 2132019679;
    public static int view_post = 2132019681;
    /**
     * The six widget_ fields run from 2132019696 to 2132019701.
     */
    public static int widget_content_desc_logo = 2132019696;
    public static int widget_description = 2132019697;
    public static int widget_state_empty = 2132019698;
    public static int widget_state_loading = 2132019699;
    public static int widget_title_top_stories = 2132019700;
    public static int widget_title_top_story = 2132019701;
    /**
     * you_have, at 2132019705, holds the largest value in the class and account_header the
     * smallest, 2132017194, so the fields span a range of 2511.
     */
    public static int you_have = 2132019705;
}
