/*
 * Maps names used by the crossword and sudoku screens to integer ids held in public static,
 * non-final fields, so any code can read them and a reassignment anywhere changes the value every
 * later reader sees. Fields are listed alphabetically and their values rise in the same order,
 * with gaps between many neighbours, so no id can be worked out from another except inside a run
 * shown to be consecutive.
 */
package unnamed;

public abstract class CrosswordStringIds {
    /**
     * across and down are a pair whose values, 2132017196 and 2132017982, lie far apart, so code
     * that picks a direction must compare against each field rather than a range.
     */
    public static int across = 2132017196;
    public static int all_good_keep_going = 2132017259;
    public static int answer_partially = 2132017341;
    public static int answer_randomly = 2132017342;
    public static int answer_some_wrongly = 2132017343;
    public static int by = 2132017453;
    public static int cancel = 2132017461;
    public static int change = 2132017539;
    public static int change_date = 2132017540;
    public static int check_all_answers = 2132017544;
    public static int check_word = 2132017545;
    /**
     * clear_puzzle, clear_puzzle_dialog_message and clear_puzzle_dialog_title are consecutive,
     * 2132017547 to 2132017549, but clear_word jumps to 2132017551.
     */
    public static int clear_puzzle = 2132017547;
    public static int clear_puzzle_dialog_message = 2132017548;
    public static int clear_puzzle_dialog_title = 2132017549;
    public static int clear_word = 2132017551;
    public static int close = 2132017552;
    public static int clues = 2132017555;
    /**
     * The eleven content_desc_ fields form one unbroken run from 2132017606 to 2132017616, in
     * alphabetical order of their suffixes.
     */
    public static int content_desc_clear = 2132017606;
    public static int content_desc_error_icon = 2132017607;
    public static int content_desc_help = 2132017608;
    public static int content_desc_index_icon_type = 2132017609;
    public static int content_desc_party_popper = 2132017610;
    public static int content_desc_pause = 2132017611;
    public static int content_desc_pen_on = 2132017612;
    public static int content_desc_play = 2132017613;
    public static int content_desc_teacup = 2132017614;
    public static int content_desc_trophy = 2132017615;
    public static int content_desc_zoom_in = 2132017616;
    public static int continue_game = 2132017617;
    public static int crossword = 2132017715;
    public static int crossword_deleted = 2132017716;
    public static int crosswords = 2132017717;
    public static int cryptic = 2132017718;
    public static int daily_crosswords_sudoku = 2132017729;
    public static int date = 2132017737;
    public static int dismiss = 2132017965;
    public static int down = 2132017982;
    public static int feature_toggles = 2132018213;
    /**
     * The game_ fields run consecutively from 2132018251 to 2132018256;
     * game_incomplete_dialog_message sits one below its title, as in the other dialog pairs here.
     */
    public static int game_incomplete_dialog_message = 2132018251;
    public static int game_incomplete_dialog_title = 2132018252;
    public static int game_paused = 2132018253;
    public static int game_paused_dialog_message = 2132018254;
    public static int game_solved_message = 2132018255;
    public static int game_summary_message = 2132018256;
    public static int gentle = 2132018263;
    public static int hooray = 2132018288;
    public static int ill_figure_it_out = 2132018290;
    public static int index_header = 2132018308;
    /**
     * key_1 to key_9 take 2132018324 to 2132018332, and the letters continue straight on from
     * key_a at 2132018333.
     */
    public static int key_1 = 2132018324;
    public static int key_2 = 2132018325;
    public static int key_3 = 2132018326;
    public static int key_4 = 2132018327;
    public static int key_5 = 2132018328;
    public static int key_6 = 2132018329;
    public static int key_7 = 2132018330;
    public static int key_8 = 2132018331;
    public static int key_9 = 2132018332;
    public static int key_a = 2132018333;
    public static int key_b = 2132018334;
    public static int key_c = 2132018335;
    /**
     * key_clear sits at 2132018336 between key_c and key_d, so every letter from d onward is one
     * higher than key_a plus its alphabet offset: key_d is 2132018337, not 2132018336, and key_z
     * is 2132018359. Code that maps a letter to its id must read the field instead of adding to
     * key_a.
     */
    public static int key_clear = 2132018336;
    public static int key_d = 2132018337;
    public static int key_e = 2132018338;
    public static int key_f = 2132018339;
    public static int key_g = 2132018340;
    public static int key_h = 2132018341;
    public static int key_i = 2132018342;
    public static int key_j = 2132018343;
    public static int key_k = 2132018344;
    public static int key_l = 2132018345;
    public static int key_m = 2132018346;
    public static int key_n = 2132018347;
    public static int key_o = 2132018348;
    public static int key_p = 2132018349;
    public static int key_q = 2132018350;
    public static int key_r = 2132018351;
    public static int key_s = 2132018352;
    public static int key_t = 2132018353;
    public static int key_u = 2132018354;
    public static int key_v = 2132018355;
    public static int key_w = 2132018356;
    public static int key_x = 2132018357;
    public static int key_y = 2132018358;
    public static int key_z = 2132018359;
    public static int network_unavailable = 2132018676;
    public static int nice_one = 2132018679;
    public static int note = 2132018699;
    public static int ok = 2132018723;
    public static int open = 2132018736;
    /**
     * The placeholder_ run has gaps: 2132018856, 2132018859 to 2132018863 and 2132018867 to
     * 2132018873 belong to no field here, so these ids are not one contiguous block.
     */
    public static int placeholder_clue_number = 2132018849;
    public static int placeholder_clue_text = 2132018850;
    public static int placeholder_compiler = 2132018851;
    public static int placeholder_crossword_metadata = 2132018852;
    public static int placeholder_error_text = 2132018853;
    public static int placeholder_game_solved_message = 2132018854;
    public static int placeholder_game_time = 2132018855;
    public static int placeholder_in_progress_duration = 2132018857;
    public static int placeholder_index_date = 2132018858;
    public static int placeholder_section_title = 2132018864;
    public static int placeholder_special_instruction = 2132018865;
    public static int placeholder_status_text = 2132018866;
    public static int placeholder_toolbar_crossword_text = 2132018874;
    public static int placeholder_toolbar_sudoku_text = 2132018875;
    public static int play_another_puzzle = 2132018876;
    public static int puzzle_sudoku_reset = 2132019076;
    public static int puzzles_availability = 2132019079;
    public static int quick = 2132019082;
    public static int recently_played = 2132019127;
    public static int reset_puzzle_dialog_title = 2132019189;
    public static int retry = 2132019195;
    /**
     * The six reveal_ fields are consecutive from 2132019197 to 2132019202, with the dialog
     * message one below the dialog title, as in the other dialog pairs.
     */
    public static int reveal_letter = 2132019197;
    public static int reveal_puzzle = 2132019198;
    public static int reveal_puzzle_cta = 2132019199;
    public static int reveal_puzzle_dialog_message = 2132019200;
    public static int reveal_puzzle_dialog_title = 2132019201;
    public static int reveal_word = 2132019202;
    public static int show_incorrect_answers = 2132019319;
    public static int something_went_wrong = 2132019349;
    public static int something_went_wrong_empty = 2132019350;
    /**
     * start_over and its dialog message and title take 2132019383 to 2132019385, in that order.
     */
    public static int start_over = 2132019383;
    public static int start_over_dialog_message = 2132019384;
    public static int start_over_dialog_title = 2132019385;
    /**
     * sudoku and sudoku_deleted are consecutive, like crossword and crossword_deleted at
     * 2132017715 and 2132017716.
     */
    public static int sudoku = 2132019403;
    public static int sudoku_deleted = 2132019404;
    public static int undo = 2132019714;
}
