package unnamed;

/**
 * Shared text styles.
 */
public final class TextStyles {
    /**
     * Static fields initialise in declaration order, so titleStyle and smallTextStyle must stay
     * above the styles copied from them.
     */
    public static final TextStyles INSTANCE = new TextStyles();

    /**
     * Title text style - bold, size 16, primary text colour.
     */
    public static final TextStyle titleStyle = new TextStyle(
            ThemeColors.INSTANCE.getPrimaryTextColor(),
            androidx.compose.ui.unit.c.b(TextUnits.toTextUnit(16)),
            FontWeight.fromRaw(FontWeight.Companion.getBold()),
            null,
            null,
            null,
            FontWeights.Companion.getFontFamily(),
            56,
            null
    );

    /**
     * Large text style - the title style in the secondary text colour.
     */
    public static final TextStyle largeTextStyle = TextStyle.copy$default(
            titleStyle,
            ThemeColors.INSTANCE.getSecondaryTextColor(),
            null,
            null,
            null,
            null,
            null,
            null,
            126,
            null
    );

    /** Small text style - normal weight, size 12, primary text colour. */
    public static final TextStyle smallTextStyle = new TextStyle(
            ThemeColors.INSTANCE.getPrimaryTextColor(),
            androidx.compose.ui.unit.c.b(TextUnits.toTextUnit(12)),
            FontWeight.fromRaw(FontWeight.Companion.getNormal()),
            null, null, null,
            FontWeights.Companion.getFontFamily(),
            56, null
    );

    /**
     * Body text style - the small style in the secondary text colour, size 12.
     */
    public static final TextStyle bodyStyle = TextStyle.copy$default(
            smallTextStyle,
            ThemeColors.INSTANCE.getSecondaryTextColor(),
            androidx.compose.ui.unit.c.b(TextUnits.toTextUnit(12)),
            null, null, null, null, null, 124, null
    );

    /**
     * Caption text style - the small style in the accent colour.
     */
    public static final TextStyle captionStyle = TextStyle.copy$default(
            smallTextStyle,
            ThemeColors.INSTANCE.getAccentTextColor(),
            null, null, null, null, null, null, 126, null
    );

    /**
     * Every getter returns the same shared static style.
     */
    public final TextStyle getTitle() {
        return titleStyle;
    }



    public final TextStyle getLarge() {
        return largeTextStyle;
    }

    public final TextStyle getSmall() {
        return smallTextStyle;
    }

    public final TextStyle getBody() {
        return bodyStyle;
    }

    public final TextStyle getCaption() {
        return captionStyle;
    }

}
