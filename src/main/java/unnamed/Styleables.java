/*
 * Holds attribute-index tables as public static fields. Each int[] array lists attribute ID values
 * in ascending numeric order, and each int field named Array_attr gives the position of one
 * attribute in the array with that prefix. A lookup reads slot Array_attr, so a field and its
 * array must change together. All fields are non-final, so any code can reassign them at run time.
 * The last six fields copy their values from R.styleable when the class is initialized instead of
 * holding literals.
 */
package unnamed;

public abstract class Styleables {

    /**
     * ColorStateListItem has five entries, so its indices run from 0 to 4; alpha is 3 because its
     * ID sorts fourth, after the three android_ entries.
     */
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    /**
     * Index 0 names the smallest value, 16843173, which is also the first entry of
     * GradientColorItem.
     */
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    /**
     * FloatingActionButton holds 38 entries, indexed 0 to 37; android_enabled takes slot 0, which
     * holds 16842766, the only value below the 2130968724 run.
     */
    public static int FloatingActionButton_android_enabled = 0;
    public static int FloatingActionButton_backgroundTint = 1;
    public static int FloatingActionButton_backgroundTintMode = 2;
    public static int FloatingActionButton_borderWidth = 3;
    public static int FloatingActionButton_elevation = 4;
    public static int FloatingActionButton_ensureMinTouchTargetSize = 5;
    public static int FloatingActionButton_fabCustomSize = 6;
    public static int FloatingActionButton_fabSize = 7;
    /**
     * The fab_ indices 8 to 27 are consecutive because their array values run consecutively from
     * 2130969366 to 2130969385.
     */
    public static int FloatingActionButton_fab_colorDisabled = 8;
    public static int FloatingActionButton_fab_colorNormal = 9;
    public static int FloatingActionButton_fab_colorPressed = 10;
    public static int FloatingActionButton_fab_colorRipple = 11;
    public static int FloatingActionButton_fab_elevationCompat = 12;
    public static int FloatingActionButton_fab_hideAnimation = 13;
    public static int FloatingActionButton_fab_label = 14;
    public static int FloatingActionButton_fab_progress = 15;
    public static int FloatingActionButton_fab_progress_backgroundColor = 16;
    public static int FloatingActionButton_fab_progress_color = 17;
    public static int FloatingActionButton_fab_progress_indeterminate = 18;
    public static int FloatingActionButton_fab_progress_max = 19;
    public static int FloatingActionButton_fab_progress_showBackground = 20;
    public static int FloatingActionButton_fab_shadowColor = 21;
    public static int FloatingActionButton_fab_shadowRadius = 22;
    public static int FloatingActionButton_fab_shadowXOffset = 23;
    public static int FloatingActionButton_fab_shadowYOffset = 24;
    public static int FloatingActionButton_fab_showAnimation = 25;
    public static int FloatingActionButton_fab_showShadow = 26;
    public static int FloatingActionButton_fab_size = 27;
    /**
     * From index 28 to 37 the array values jump (2130969511, 2130969534 and so on), yet each index
     * still equals the value's sorted position.
     */
    public static int FloatingActionButton_hideMotionSpec = 28;
    public static int FloatingActionButton_hoveredFocusedTranslationZ = 29;
    public static int FloatingActionButton_maxImageSize = 30;
    public static int FloatingActionButton_pressedTranslationZ = 31;
    public static int FloatingActionButton_rippleColor = 32;
    public static int FloatingActionButton_shapeAppearance = 33;
    public static int FloatingActionButton_shapeAppearanceOverlay = 34;
    public static int FloatingActionButton_showMotionSpec = 35;
    public static int FloatingActionButton_srcCompat = 36;
    public static int FloatingActionButton_useCompatPadding = 37;
    /**
     * FloatingActionMenu holds 35 consecutive values, 2130969902 to 2130969936, so each index is
     * its value minus 2130969902: menu_labels_textSize is 2130969930 - 2130969902 = 28.
     */
    public static int FloatingActionMenu_menu_animationDelayPerItem = 0;
    public static int FloatingActionMenu_menu_backgroundColor = 1;
    public static int FloatingActionMenu_menu_buttonSpacing = 2;
    public static int FloatingActionMenu_menu_buttonToggleAnimation = 3;
    public static int FloatingActionMenu_menu_colorNormal = 4;
    public static int FloatingActionMenu_menu_colorPressed = 5;
    public static int FloatingActionMenu_menu_colorRipple = 6;
    public static int FloatingActionMenu_menu_fab_size = 7;
    public static int FloatingActionMenu_menu_icon = 8;
    public static int FloatingActionMenu_menu_labels_colorNormal = 9;
    public static int FloatingActionMenu_menu_labels_colorPressed = 10;
    public static int FloatingActionMenu_menu_labels_colorRipple = 11;
    public static int FloatingActionMenu_menu_labels_cornerRadius = 12;
    public static int FloatingActionMenu_menu_labels_ellipsize = 13;
    public static int FloatingActionMenu_menu_labels_hideAnimation = 14;
    public static int FloatingActionMenu_menu_labels_margin = 15;
    public static int FloatingActionMenu_menu_labels_maxLines = 16;
    public static int FloatingActionMenu_menu_labels_padding = 17;
    public static int FloatingActionMenu_menu_labels_paddingBottom = 18;
    public static int FloatingActionMenu_menu_labels_paddingLeft = 19;
    public static int FloatingActionMenu_menu_labels_paddingRight = 20;
    public static int FloatingActionMenu_menu_labels_paddingTop = 21;
    public static int FloatingActionMenu_menu_labels_position = 22;
    public static int FloatingActionMenu_menu_labels_showAnimation = 23;
    public static int FloatingActionMenu_menu_labels_showShadow = 24;
    public static int FloatingActionMenu_menu_labels_singleLine = 25;
    public static int FloatingActionMenu_menu_labels_style = 26;
    public static int FloatingActionMenu_menu_labels_textColor = 27;
    public static int FloatingActionMenu_menu_labels_textSize = 28;
    public static int FloatingActionMenu_menu_openDirection = 29;
    public static int FloatingActionMenu_menu_shadowColor = 30;
    public static int FloatingActionMenu_menu_shadowRadius = 31;
    public static int FloatingActionMenu_menu_shadowXOffset = 32;
    public static int FloatingActionMenu_menu_shadowYOffset = 33;
    public static int FloatingActionMenu_menu_showShadow = 34;
    /**
     * FontFamilyFont has ten entries. Its five android_ indices follow value order, not name
     * order, so fontWeight is 1 and fontStyle is 2 because 16844083 sorts before 16844095.
     */
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    /**
     * The unprefixed font attributes occupy slots 5 to 9, after every android_ entry.
     */
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    /**
     * FontFamily indices 0 to 7 match its eight consecutive values, 2130969441 to 2130969448, in
     * order.
     */
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    /**
     * GradientColorItem has two entries, with color at 0 and offset at 1.
     */
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    /**
     * GradientColor has twelve entries, and its indices are assigned by value, which scatters them
     * against name order: startColor is 0, endColor 1, type 2 and centerColor 7.
     */
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    /**
     * The coordinate indices 8 to 11 map to the four consecutive values 16844048 to 16844051.
     */
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    /**
     * Inserting or removing an entry shifts every later position, so each index field after it
     * would have to change as well.
     */
    public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968644, 2130969650};
    /**
     * Length 38 is one more than the largest FloatingActionButton_ index, 37.
     */
    public static int[] FloatingActionButton = new int[]{16842766, 2130968724, 2130968725, 2130968768, 2130969277, 2130969299, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969511, 2130969534, 2130969871, 2130970128, 2130970218, 2130970279, 2130970290, 2130970321, 2130970415, 2130970739};
    /**
     * Length 35 is one more than the largest FloatingActionMenu_ index, 34.
     */
    public static int[] FloatingActionMenu = new int[]{2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936};
    public static int[] FontFamily = new int[]{2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448};
    public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969439, 2130969449, 2130969450, 2130969451, 2130970731};
    /**
     * Length 12 covers GradientColor indices 0 to 11.
     */
    public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Shares 16843173 with ColorStateListItem, so both arrays hold that ID at index 0.
     */
    public static int[] GradientColorItem = new int[]{16843173, 16844052};
    /**
     * These are assigned once, when this class is initialized, from the R.styleable fields of the
     * same name.
     */
    public static int[] AppleSignInButton = com.calbevel.ink.metro.R.styleable.AppleSignInButton;
    /**
     * Unlike the literal indices above, this index is whatever position R.styleable defines within
     * its own array.
     */
    public static int AppleSignInButton_text = com.calbevel.ink.metro.R.styleable.AppleSignInButton_text;
    public static int[] GoogleSignInButton = com.calbevel.ink.metro.R.styleable.GoogleSignInButton;
    public static int GoogleSignInButton_text = com.calbevel.ink.metro.R.styleable.GoogleSignInButton_text;
    public static int[] IssueEditionView = com.calbevel.ink.metro.R.styleable.IssueEditionView;
    public static int IssueEditionView_isMain = com.calbevel.ink.metro.R.styleable.IssueEditionView_isMain;
}
