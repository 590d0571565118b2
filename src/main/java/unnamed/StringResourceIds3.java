/*
 * Table of int ids, one public static field per name, for other code to read. The fields are not
 * final, so javac does not inline their values into callers, and an assignment at run time would
 * change the value every reader sees.
 */
package unnamed;

public abstract class StringResourceIds3 {
   /**
    * Values rise with the ASCII order of the names through the whole class, from across at
    * 2132017196 to undo at 2132019614. The gaps vary, so no id can be derived from another by an
    * offset except inside the consecutive runs noted below.
    */
   public static int across = 2132017196;
   public static int all_good_keep_going = 2132017259;
   public static int answer_partially = 2132017339;
   public static int answer_randomly = 2132017340;
   public static int answer_some_wrongly = 2132017341;
   public static int by = 2132017442;
   public static int cancel = 2132017450;
   public static int change = 2132017521;
   public static int change_date = 2132017522;
   public static int check_all_answers = 2132017526;
   public static int check_word = 2132017527;
   public static int clear_puzzle = 2132017529;
   /**
    * The message id sits one below the title id (2132017530 and 2132017531) only because of the
    * name ordering; the same holds for the other dialog pairs.
    */
   public static int clear_puzzle_dialog_message = 2132017530;
   public static int clear_puzzle_dialog_title = 2132017531;
   public static int clear_word = 2132017533;
   public static int close = 2132017534;
   public static int clues = 2132017537;
   /**
    * content_desc_clear through continue_game form one run of twelve consecutive values, from
    * 2132017592 to 2132017603.
    */
   public static int content_desc_clear = 2132017592;
   public static int content_desc_error_icon = 2132017593;
   public static int content_desc_help = 2132017594;
   public static int content_desc_index_icon_type = 2132017595;
   public static int content_desc_party_popper = 2132017596;
   public static int content_desc_pause = 2132017597;
   public static int content_desc_pen_on = 2132017598;
   public static int content_desc_play = 2132017599;
   public static int content_desc_teacup = 2132017600;
   public static int content_desc_trophy = 2132017601;
   public static int content_desc_zoom_in = 2132017602;
   public static int continue_game = 2132017603;
   /**
    * crossword through cryptic are consecutive, 2132017701 to 2132017704.
    */
   public static int crossword = 2132017701;
   public static int crossword_deleted = 2132017702;
   public static int crosswords = 2132017703;
   public static int cryptic = 2132017704;
   public static int daily_crosswords_sudoku = 2132017715;
   public static int date = 2132017723;
   public static int dismiss = 2132017950;
   public static int down = 2132017967;
   public static int feature_toggles = 2132018193;
   /**
    * game_incomplete_dialog_message through game_summary_message form six consecutive values,
    * 2132018224 to 2132018229.
    */
   public static int game_incomplete_dialog_message = 2132018224;
   public static int game_incomplete_dialog_title = 2132018225;
   public static int game_paused = 2132018226;
   public static int game_paused_dialog_message = 2132018227;
   public static int game_solved_message = 2132018228;
   public static int game_summary_message = 2132018229;
   public static int gentle = 2132018233;
   public static int hooray = 2132018252;
   public static int ill_figure_it_out = 2132018254;
   public static int index_header = 2132018272;
   /**
    * key_1 through key_z form 36 consecutive values, 2132018288 to 2132018323. key_clear sits
    * inside the run at 2132018300, so key_d is key_c plus 2, not plus 1.
    */
   public static int key_1 = 2132018288;
   public static int key_2 = 2132018289;
   public static int key_3 = 2132018290;
   public static int key_4 = 2132018291;
   public static int key_5 = 2132018292;
   public static int key_6 = 2132018293;
   public static int key_7 = 2132018294;
   public static int key_8 = 2132018295;
   public static int key_9 = 2132018296;
   public static int key_a = 2132018297;
   public static int key_b = 2132018298;
   public static int key_c = 2132018299;
   public static int key_clear = 2132018300;
   public static int key_d = 2132018301;
   public static int key_e = 2132018302;
   public static int key_f = 2132018303;
   public static int key_g = 2132018304;
   public static int key_h = 2132018305;
   public static int key_i = 2132018306;
   public static int key_j = 2132018307;
   public static int key_k = 2132018308;
   public static int key_l = 2132018309;
   public static int key_m = 2132018310;
   public static int key_n = 2132018311;
   public static int key_o = 2132018312;
   public static int key_p = 2132018313;
   public static int key_q = 2132018314;
   public static int key_r = 2132018315;
   public static int key_s = 2132018316;
   public static int key_t = 2132018317;
   public static int key_u = 2132018318;
   public static int key_v = 2132018319;
   public static int key_w = 2132018320;
   public static int key_x = 2132018321;
   public static int key_y = 2132018322;
   public static int key_z = 2132018323;
   public static int network_unavailable = 2132018632;
   public static int nice_one = 2132018635;
   public static int note = 2132018654;
   public static int ok = 2132018678;
   public static int open = 2132018691;
   /**
    * The placeholder_ fields are not one run. The first seven are consecutive up to
    * placeholder_game_time at 2132018802, but placeholder_in_progress_duration is 2132018804, and
    * further gaps come before placeholder_section_title and placeholder_toolbar_crossword_text.
    */
   public static int placeholder_clue_number = 2132018796;
   public static int placeholder_clue_text = 2132018797;
   public static int placeholder_compiler = 2132018798;
   public static int placeholder_crossword_metadata = 2132018799;
   public static int placeholder_error_text = 2132018800;
   public static int placeholder_game_solved_message = 2132018801;
   public static int placeholder_game_time = 2132018802;
   public static int placeholder_in_progress_duration = 2132018804;
   public static int placeholder_index_date = 2132018805;
   public static int placeholder_section_title = 2132018811;
   public static int placeholder_special_instruction = 2132018812;
   public static int placeholder_status_text = 2132018813;
   public static int placeholder_toolbar_crossword_text = 2132018821;
   public static int placeholder_toolbar_sudoku_text = 2132018822;
   public static int play_another_puzzle = 2132018823;
   public static int puzzle_sudoku_reset = 2132018975;
   public static int puzzles_availability = 2132018978;
   public static int quick = 2132018981;
   public static int recently_played = 2132019027;
   public static int reset_puzzle_dialog_title = 2132019089;
   public static int retry = 2132019095;
   /**
    * reveal_letter through reveal_word are six consecutive values, 2132019097 to 2132019102.
    */
   public static int reveal_letter = 2132019097;
   public static int reveal_puzzle = 2132019098;
   public static int reveal_puzzle_cta = 2132019099;
   public static int reveal_puzzle_dialog_message = 2132019100;
   public static int reveal_puzzle_dialog_title = 2132019101;
   public static int reveal_word = 2132019102;
   public static int show_incorrect_answers = 2132019221;
   public static int something_went_wrong = 2132019251;
   public static int something_went_wrong_empty = 2132019252;
   /**
    * The three start_over fields are consecutive, 2132019285 to 2132019287, as are sudoku and
    * sudoku_deleted at 2132019305 and 2132019306.
    */
   public static int start_over = 2132019285;
   public static int start_over_dialog_message = 2132019286;
   public static int start_over_dialog_title = 2132019287;
   public static int sudoku = 2132019305;
   public static int sudoku_deleted = 2132019306;
   public static int undo = 2132019614;
}
