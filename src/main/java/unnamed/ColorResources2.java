/*
 * Holds integer identifiers in public static int fields that any code may read or reassign, since
 * none is final. Because they are not constant expressions, Java will not accept them as switch
 * case labels, and each read fetches the field's current value. Names are declared in alphabetical
 * order, and the values rise with that order without repeating. Most fields come in _dark and
 * _light pairs whose values differ by exactly one.
 */
package unnamed;

public abstract class ColorResources2 {
    /**
     * In every _dark/_light pair in this class, the _light value is the _dark value plus one, as
     * with 2131099648 and 2131099649 here.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    /**
     * The four abc_search_url_text fields are unpaired and hold consecutive values, 2131099661 to
     * 2131099664, with the bare name first.
     */
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    /**
     * The abc_tint fields have no _dark or _light variant and run without gaps from 2131099667 to
     * 2131099672.
     */
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;
    public static int background_floating_material_dark = 2131099722;
    public static int background_floating_material_light = 2131099723;
    public static int background_material_dark = 2131099724;
    public static int background_material_light = 2131099725;
    /**
     * The three bright_foreground pairs fill six consecutive values, 2131099755 to 2131099760:
     * disabled first, then inverse, then the plain pair.
     */
    public static int bright_foreground_disabled_material_dark = 2131099755;
    public static int bright_foreground_disabled_material_light = 2131099756;
    public static int bright_foreground_inverse_material_dark = 2131099757;
    public static int bright_foreground_inverse_material_light = 2131099758;
    public static int bright_foreground_material_dark = 2131099759;
    public static int bright_foreground_material_light = 2131099760;
    public static int button_material_dark = 2131099771;
    public static int button_material_light = 2131099772;
    public static int dim_foreground_disabled_material_dark = 2131099931;
    public static int dim_foreground_disabled_material_light = 2131099932;
    public static int dim_foreground_material_dark = 2131099933;
    public static int dim_foreground_material_light = 2131099934;
    public static int error_color_material_dark = 2131099951;
    public static int error_color_material_light = 2131099952;
    public static int foreground_material_dark = 2131099968;
    public static int foreground_material_light = 2131099969;
    public static int highlighted_text_material_dark = 2131100029;
    public static int highlighted_text_material_light = 2131100030;
    /**
     * Names are ordered as text, so material_grey_50 (2131100744) comes after material_grey_300
     * (2131100743) and before material_grey_600 (2131100745); none of the material_ fields is
     * paired.
     */
    public static int material_blue_grey_800 = 2131100662;
    public static int material_blue_grey_900 = 2131100663;
    public static int material_blue_grey_950 = 2131100664;
    public static int material_deep_teal_200 = 2131100666;
    public static int material_deep_teal_500 = 2131100667;
    public static int material_grey_100 = 2131100742;
    public static int material_grey_300 = 2131100743;
    public static int material_grey_50 = 2131100744;
    public static int material_grey_600 = 2131100745;
    public static int material_grey_800 = 2131100746;
    public static int material_grey_850 = 2131100747;
    public static int material_grey_900 = 2131100748;
    /**
     * The mr_ fields run without gaps from 2131100843 to 2131100859; the three mr_cast_meta
     * entries are unpaired, and the rest form _dark/_light pairs.
     */
    public static int mr_cast_meta_black_scrim = 2131100843;
    public static int mr_cast_meta_default_background = 2131100844;
    public static int mr_cast_meta_default_text_color = 2131100845;
    public static int mr_cast_progressbar_background_dark = 2131100846;
    public static int mr_cast_progressbar_background_light = 2131100847;
    public static int mr_cast_progressbar_progress_and_thumb_dark = 2131100848;
    public static int mr_cast_progressbar_progress_and_thumb_light = 2131100849;
    public static int mr_cast_route_divider_dark = 2131100850;
    public static int mr_cast_route_divider_light = 2131100851;
    public static int mr_dynamic_dialog_background_dark = 2131100852;
    public static int mr_dynamic_dialog_background_light = 2131100853;
    public static int mr_dynamic_dialog_header_text_color_dark = 2131100854;
    public static int mr_dynamic_dialog_header_text_color_light = 2131100855;
    public static int mr_dynamic_dialog_icon_dark = 2131100856;
    public static int mr_dynamic_dialog_icon_light = 2131100857;
    public static int mr_dynamic_dialog_route_text_color_dark = 2131100858;
    public static int mr_dynamic_dialog_route_text_color_light = 2131100859;
    /**
     * The three notification fields are unpaired and consecutive, 2131100922 to 2131100924.
     */
    public static int notification_action_color_filter = 2131100922;
    public static int notification_icon_bg_color = 2131100923;
    public static int notification_material_background_media_default_color = 2131100924;
    /**
     * From here to the end, every field belongs to a _dark/_light pair.
     */
    public static int primary_dark_material_dark = 2131100954;
    public static int primary_dark_material_light = 2131100955;
    public static int primary_material_dark = 2131100956;
    public static int primary_material_light = 2131100957;
    public static int primary_text_default_material_dark = 2131100960;
    public static int primary_text_default_material_light = 2131100961;
    public static int primary_text_disabled_material_dark = 2131100962;
    public static int primary_text_disabled_material_light = 2131100963;
    public static int ripple_material_dark = 2131101093;
    public static int ripple_material_light = 2131101094;
    public static int secondary_text_default_material_dark = 2131101100;
    public static int secondary_text_default_material_light = 2131101101;
    public static int secondary_text_disabled_material_dark = 2131101102;
    public static int secondary_text_disabled_material_light = 2131101103;
    public static int switch_thumb_disabled_material_dark = 2131101131;
    public static int switch_thumb_disabled_material_light = 2131101132;
    public static int switch_thumb_material_dark = 2131101133;
    public static int switch_thumb_material_light = 2131101134;
    public static int switch_thumb_normal_material_dark = 2131101135;
    public static int switch_thumb_normal_material_light = 2131101136;
    public static int tooltip_background_dark = 2131101216;
    public static int tooltip_background_light = 2131101217;
}
