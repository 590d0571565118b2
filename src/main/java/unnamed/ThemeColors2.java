/*
 * Defines a light and a dark colour theme plus a shared BaseColors set. All of these are built
 * once from ColorPalette getters when the class initialises. TextStyles, by contrast, is built
 * again on every getTextStyles call. The fifty-eight colour fields hold palette values: color1 to
 * color29 feed lightTheme and color30 to color58 feed darkTheme, each passed to ColorTheme in a
 * fixed order that does not follow the field numbers. Getters expose lightTheme and baseColors.
 */
package unnamed;

public abstract class ThemeColors2 {

    /**
     * Several fields read the same palette entry; for example color2, color5 and color6 all come
     * from getColor27. Changing one field's getter therefore leaves the others unchanged.
     */
    public static final long color1 = ColorPalette.getColor33();
    public static final long color2 = ColorPalette.getColor27();
    public static final long color3 = ColorPalette.getColor13();
    public static final long color4 = ColorPalette.getColor3();
    public static final long color5 = ColorPalette.getColor27();
    public static final long color6 = ColorPalette.getColor27();
    public static final long color7 = ColorPalette.getColor13();
    public static final long color8 = ColorPalette.getColor3();
    public static final long color9 = ColorPalette.getColor26();
    public static final long color10 = ColorPalette.getColor27();
    public static final long color11 = ColorPalette.getColor13();
    public static final long color12 = ColorPalette.getColor3();
    public static final long color13 = ColorPalette.getColor18();
    public static final long color14 = ColorPalette.getColor13();
    public static final long color15 = ColorPalette.getColor27();
    public static final long color16 = ColorPalette.getColor3();
    public static final long color17 = ColorPalette.getColor14();
    public static final long color18 = ColorPalette.getColor102();
    public static final long color19 = ColorPalette.getColor13();
    public static final long color20 = ColorPalette.getColor3();
    public static final long color21 = ColorPalette.getColor3();
    public static final long color22 = ColorPalette.getColor8();
    public static final long color23 = ColorPalette.getColor101();
    public static final long color24 = ColorPalette.getColor27();
    public static final long color25 = ColorPalette.getColor3();
    public static final long color26 = ColorPalette.getColor3();
    public static final long color27 = ColorPalette.getColor14();
    public static final long color28 = ColorPalette.getColor9();
    public static final long color29 = ColorPalette.getColor14();
    public static final long color30 = ColorPalette.getColor34();
    public static final long color31 = ColorPalette.getColor27();
    public static final long color32 = ColorPalette.getColor3();
    public static final long color33 = ColorPalette.getColor12();
    public static final long color34 = ColorPalette.getColor6();
    public static final long color35 = ColorPalette.getColor27();
    public static final long color36 = ColorPalette.getColor7();
    public static final long color37 = ColorPalette.getColor12();
    public static final long color38 = ColorPalette.getColor272();
    public static final long color39 = ColorPalette.getColor27();
    public static final long color40 = ColorPalette.getColor4();
    public static final long color41 = ColorPalette.getColor12();
    public static final long color42 = ColorPalette.getColor19();
    public static final long color43 = ColorPalette.getColor27();
    public static final long color44 = ColorPalette.getColor4();
    public static final long color45 = ColorPalette.getColor12();
    public static final long color46 = ColorPalette.getColor4();
    public static final long color47 = ColorPalette.getColor12();
    public static final long color48 = ColorPalette.getColor1();
    public static final long color49 = ColorPalette.getColor12();
    public static final long color50 = ColorPalette.getColor3();
    public static final long color51 = ColorPalette.getColor12();
    public static final long color52 = ColorPalette.getColor5();
    public static final long color53 = ColorPalette.getColor27();
    public static final long color54 = ColorPalette.getColor3();
    public static final long color55 = ColorPalette.getColor13();
    public static final long color56 = ColorPalette.getColor4();
    public static final long color57 = ColorPalette.getColor8();
    public static final long color58 = ColorPalette.getColor4();
    /**
     * Assigned in the static block below. Static initialisers run in textual order, so the colour
     * fields above are already set when the block runs, and it sees their palette values rather
     * than zero.
     */
    public static final ColorTheme lightTheme;

    public static final ColorTheme darkTheme;

    public static final BaseColors baseColors;

    public static final BaseColors getBaseColors() {
        return baseColors;
    }

    public static final ColorTheme getLightTheme() {
        return lightTheme;
    }

    static {
        // Arguments are positional, so a field's number is not its slot. The fifth slot takes
        // color26, the twentieth takes color27, and slots 23 to 26 take color13, color15, color14
        // and color16. Reordering these arguments changes which palette colour each slot receives.
        lightTheme = new ColorTheme(
                color1, color2, color3, color4, color26, color5, color6, color7, color8, color9,
                color10, color11, color12, color17, color18, color19, color20, color21, color22, color27,
                color25, color24, color13, color15, color14, color16, color23, color28, color29,
                ThemeMode.Light,
                null);

        // Follows the same slot pattern with the dark fields: the fifth slot takes color55 and
        // slots 23 to 26 take color42 to color45. Light slot n and dark slot n therefore line up
        // even though the field numbers do not.
        darkTheme = new ColorTheme(
                color30, color31, color32, color33, color55, color34, color35, color36, color37, color38,
                color39, color40, color41, color46, color47, color48, color49, color50, color51, color56,
                color54, color53, color42, color43, color44, color45, color52, color57, color58,
                ThemeMode.Dark,
                null);

        // Reads the palette directly instead of using the fields: ten colour arguments followed by
        // null.
        baseColors = new BaseColors(
                ColorPalette.getColor14(),
                ColorPalette.getColor3(),
                ColorPalette.getColor12(),
                ColorPalette.getColor14(),
                ColorPalette.getColor5(),
                ColorPalette.getColor27(),
                ColorPalette.getColor12(),
                ColorPalette.getColor27(),
                ColorPalette.getColor9(),
                ColorPalette.getColor10(),
                null);
    }

    /**
     * Unlike the themes, a new TextStyles is created on every call, so two calls never return the
     * same object.
     */
    public static final TextStyles getTextStyles() {
        long color27 = ColorPalette.getColor27();
        long color65 = ColorPalette.getColor65();
        long color65_11 = ColorPalette.getColor65();
        long color56_12 = ColorPalette.getColor56();
        long color27_13 = ColorPalette.getColor27();
        long color18_14 = ColorPalette.getColor18();
        long color33_15 = ColorPalette.getColor33();
        long color66 = ColorPalette.getColor66();
        long color66_17 = ColorPalette.getColor66();
        long color56_18 = ColorPalette.getColor56();
        long color65_19 = ColorPalette.getColor65();
        long color66_20 = ColorPalette.getColor66();
        long color66_21 = ColorPalette.getColor66();

        // Arguments are not in declaration order: slot 3 takes color65_19 and slot 4 takes
        // color65_11. Both come from getColor65, so slots 2 to 4 hold equal values. The thirteen
        // colours are followed by seven 0L values and 1040384.
        return new TextStyles(
                color27,
                color65,
                color65_19,
                color65_11,
                color56_18,
                color56_12,
                color27_13,
                color18_14,
                color33_15,
                color66,
                color66_17,
                color66_20,
                color66_21,
                0L, 0L, 0L, 0L, 0L, 0L, 0L,
                1040384,
                null
                );
    }
}
