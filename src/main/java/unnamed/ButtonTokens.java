/*
 * Holds one fixed set of list-item style tokens as static constants: dimensions passed through
 * DimensionUtils.toDp, ColorRole and TypographyRole references, CornerShape values and opacity
 * fractions. The static block assigns every field once when the class loads. Many colours are
 * copied from a field assigned earlier, so the order of assignments there matters. The instance
 * getters only return static fields, so INSTANCE and any other instance see identical values.
 */
package unnamed;

/**
 * Size, color, shape and font tokens.
 */
public final class ButtonTokens {
    public static final ButtonTokens INSTANCE = new ButtonTokens();
    public static final float itemPaddingStart;
    public static final float itemPaddingEnd;
    public static final ColorRole accentColor;
    public static final ColorRole containerColor;
    public static final float containerElevation;
    public static final CornerShape containerShape;
    public static final ColorRole disabledColor;
    public static final float disabledOpacity;
    public static final ColorRole disabledIconColor;
    public static final float disabledIconOpacity;
    public static final ColorRole disabledTrailingColor;
    public static final float disabledTrailingOpacity;
    public static final float raisedElevation;
    public static final ColorRole focusedTextColor;
    public static final ColorRole variantColor;
    public static final ColorRole focusedIconColor;
    public static final ColorRole hoveredTextColor;
    public static final ColorRole hoveredIconColor;
    public static final ColorRole pressedIconColor;
    public static final ColorRole pressedTextColor;
    public static final ColorRole selectedIconColor;
    public static final ColorRole iconColor;
    public static final ColorRole textColor;
    public static final TypographyRole textFont;
    public static final float tallItemHeight;
    public static final ColorRole badgeColor;
    public static final ColorRole badgeContentColor;
    public static final TypographyRole badgeFont;
    public static final CornerShape badgeShape;
    public static final float badgeSize;
    public static final ColorRole leadingIconColor;
    public static final float leadingIconSize;
    public static final float imageHeight;
    public static final CornerShape imageShape;
    public static final float imageWidth;
    public static final float imageSpacing;
    public static final CornerShape mediaShape;
    public static final float mediaWidth;
    public static final float mediaHeight;
    public static final ColorRole captionColor;
    public static final TypographyRole captionFont;
    public static final ColorRole headlineColor;
    public static final ColorRole hoveredCaptionColor;
    public static final ColorRole supportingColor;
    public static final ColorRole selectedColor;
    public static final float itemHeight;
    public static final ColorRole secondaryTextColor;
    public static final TypographyRole secondaryTextFont;
    public static final float largeItemHeight;
    public static final ColorRole trailingIconColor;
    public static final float trailingIconSize;
    public static final float trailingSpacing;
    public static final ColorRole trailingTextColor;
    public static final TypographyRole trailingTextFont;
    public static final float mediumItemHeight;
    public static final ColorRole selectedTextColor;

    static {
        // The 16 here sets both horizontal item paddings, the image spacing and the trailing
        // spacing, so changing it moves all four.
        float padding = (float) 16.0;
        itemPaddingStart = DimensionUtils.toDp(padding);
        itemPaddingEnd = DimensionUtils.toDp(padding);
        accentColor = ColorRole.Secondary;
        containerColor = ColorRole.Surface;
        // Both elevations are read from DesignTokens.INSTANCE rather than written as literals, so
        // they follow whatever that class returns.
        DesignTokens tokens = DesignTokens.INSTANCE;
        containerElevation = tokens.getBaseElevation();
        containerShape = CornerShape.CornerNone;
        disabledColor = ColorRole.OnSurface;
        // Opacities are fractions between 0 and 1; the three disabled opacities are separate
        // literals that happen to share 0.38, so changing one does not change the others.
        disabledOpacity = 0.38F;
        disabledIconColor = disabledColor;
        disabledIconOpacity = 0.38F;
        // Start of a copy chain from disabledColor through the focused, hovered and pressed text
        // colours to textColor, headlineColor and selectedTextColor, so all of these end up
        // OnSurface. Each field reads one already assigned above it; moving a line above its
        // source is a compile error because a blank static final cannot be read before it is
        // assigned.
        disabledTrailingColor = disabledIconColor;
        disabledTrailingOpacity = 0.38F;
        raisedElevation = tokens.getRaisedElevation();
        focusedTextColor = disabledTrailingColor;
        variantColor = ColorRole.OnSurfaceVariant;
        // Second copy chain: the focused, hovered, pressed and selected icon colours, iconColor,
        // leadingIconColor, the caption and supporting colours, secondaryTextColor,
        // trailingIconColor and trailingTextColor all resolve to OnSurfaceVariant.
        focusedIconColor = variantColor;
        hoveredTextColor = focusedTextColor;
        hoveredIconColor = focusedIconColor;
        pressedIconColor = hoveredIconColor;
        pressedTextColor = hoveredTextColor;
        selectedIconColor = pressedIconColor;
        iconColor = selectedIconColor;
        textColor = pressedTextColor;
        textFont = TypographyRole.BodyLarge;
        tallItemHeight = DimensionUtils.toDp((float) 69.0);
        badgeColor = ColorRole.PrimaryContainer;
        badgeContentColor = ColorRole.OnPrimaryContainer;
        badgeFont = TypographyRole.TitleMedium;
        badgeShape = CornerShape.CornerFull;
        badgeSize = DimensionUtils.toDp((float) 40.0);
        leadingIconColor = iconColor;
        // The 24 is shared by the leading and trailing icon sizes.
        float iconSize = (float) 24.0;
        leadingIconSize = DimensionUtils.toDp(iconSize);
        // The 56 gives a square 56 by 56 image, the media height and the default itemHeight.
        float rowHeight = (float) 56.0;
        imageHeight = DimensionUtils.toDp(rowHeight);
        // Image and media shapes reuse containerShape, so they are CornerNone like the container.
        imageShape = containerShape;
        imageWidth = DimensionUtils.toDp(rowHeight);
        imageSpacing = DimensionUtils.toDp(padding);
        mediaShape = imageShape;
        // Media is 100 wide by 56 tall, wider than the square image.
        mediaWidth = DimensionUtils.toDp((float) 100.0);
        mediaHeight = DimensionUtils.toDp(rowHeight);
        captionColor = leadingIconColor;
        captionFont = TypographyRole.LabelSmall;
        headlineColor = textColor;
        hoveredCaptionColor = captionColor;
        supportingColor = hoveredCaptionColor;
        selectedColor = ColorRole.Primary;
        itemHeight = DimensionUtils.toDp(rowHeight);
        secondaryTextColor = supportingColor;
        secondaryTextFont = TypographyRole.BodyMedium;
        largeItemHeight = DimensionUtils.toDp((float) 88.0);
        trailingIconColor = secondaryTextColor;
        trailingIconSize = DimensionUtils.toDp(iconSize);
        trailingSpacing = DimensionUtils.toDp(padding);
        trailingTextColor = trailingIconColor;
        // The trailing text shares captionFont, so both are LabelSmall.
        trailingTextFont = captionFont;
        mediumItemHeight = DimensionUtils.toDp((float) 72.0);
        selectedTextColor = headlineColor;
    }

    /**
     * Only the disabled, text and icon tokens have instance getters; all other tokens are read
     * from the static fields directly.
     */
    public final ColorRole getDisabledColor() {
        return disabledColor;
    }

    public final float getDisabledOpacity() {
        return disabledOpacity;
    }

    public final ColorRole getDisabledIconColor() {
        return disabledIconColor;
    }

    public final float getDisabledIconOpacity() {
        return disabledIconOpacity;
    }

    public final ColorRole getDisabledTrailingColor() {
        return disabledTrailingColor;
    }

    public final float getDisabledTrailingOpacity() {
        return disabledTrailingOpacity;
    }

    public final ColorRole getTextColor() {
        return textColor;
    }

    public final ColorRole getLeadingIconColor() {
        return leadingIconColor;
    }

    public final float getLeadingIconSize() {
        return leadingIconSize;
    }

    public final ColorRole getTrailingIconColor() {
        return trailingIconColor;
    }

    public final float getTrailingIconSize() {
        return trailingIconSize;
    }
}
