/*
 * Holds fixed style values for a component: color roles plus float opacities and sizes, all set
 * once when the class is initialized. The float values for focus opacity, hover opacity, icon
 * size, text padding and container height come from DesignTokens.INSTANCE, while the pressed and
 * disabled opacities are literals. Most color fields are aliases of an earlier field, so many of
 * them resolve to the same role. The getters on INSTANCE return these same static fields.
 */
package unnamed;

public final class ColorTokens {

  public static final ColorTokens INSTANCE = new ColorTokens();

  /**
   * Static initializers run in textual order, so this is already set when the static block reads
   * it for indicatorColor.
   */
  public static final ColorRole primaryColor = ColorRole.Primary;

  public static final float focusLayerOpacity;

  public static final ColorRole onSurfaceColor;

  public static final float hoverLayerOpacity;

  public static final float pressedLayerOpacity;

  public static final ColorRole onSurfaceVariantColor;

  public static final float disabledOpacity;

  public static final ColorRole disabledColor;

  public static final float disabledIconOpacity;

  public static final float iconSize;

  public static final ColorRole onPrimaryIconColor;

  public static final ColorRole selectedIconColor;

  public static final float containerHeight;

  public static final ColorRole selectedFocusIconColor;

  public static final ColorRole selectedHoverIconColor;

  public static final ColorRole selectedPressedIconColor;

  public static final ColorRole outlineColor;

  public static final ColorRole selectedContentColor;

  public static final ColorRole disabledContentColor;

  public static final float textPadding;

  public static final ColorRole selectedLabelColor;

  public static final ColorRole selectedFocusLabelColor;

  public static final ColorRole indicatorColor;

  public static final ColorRole selectedHoverLabelColor;

  public static final ColorRole selectedPressedLabelColor;

  public static final ColorRole activeColor;

  public static final ColorRole activeFocusColor;

  public static final ColorRole activeHoverColor;

  public static final ColorRole activePressedColor;

  public static final ColorRole activeIconColor;

  public static final ColorRole surfaceContainerColor;

  public static final ColorRole unselectedColor;

  public static final ColorRole unselectedFocusColor;

  public static final ColorRole unselectedHoverColor;

  public static final ColorRole unselectedPressedColor;

  public static final ColorRole unselectedIconColor;

  public static final ColorRole unselectedLabelColor;

  public static final ColorRole inactiveColor;

  static {
    // Focus and hover opacity, icon size and text padding all read getPrimaryValue, so they share
    // one value; only containerHeight uses getSecondaryValue.
    DesignTokens tokens = DesignTokens.INSTANCE;
    focusLayerOpacity = tokens.getPrimaryValue();
    onSurfaceColor = ColorRole.OnSurface;
    hoverLayerOpacity = tokens.getPrimaryValue();
    // A literal, unlike the focus and hover opacities, so changing the token value leaves pressed
    // opacity at 0.1.
    pressedLayerOpacity = 0.1F;
    onSurfaceVariantColor = ColorRole.OnSurfaceVariant;
    // Disabled opacity and disabled icon opacity are separate fields but both hold 0.38.
    disabledOpacity = 0.38F;
    disabledColor = onSurfaceVariantColor;
    disabledIconOpacity = 0.38F;
    iconSize = tokens.getPrimaryValue();
    onPrimaryIconColor = ColorRole.OnPrimary;
    // From here each selected, outline and active color copies the field assigned just before it,
    // so the whole chain resolves to OnPrimary; a blank final cannot be read by simple name before
    // it is assigned, so reordering these lines breaks compilation.
    selectedIconColor = onPrimaryIconColor;
    containerHeight = tokens.getSecondaryValue();
    selectedFocusIconColor = selectedIconColor;
    selectedHoverIconColor = selectedFocusIconColor;
    selectedPressedIconColor = selectedHoverIconColor;
    outlineColor = selectedPressedIconColor;
    selectedContentColor = outlineColor;
    disabledContentColor = disabledColor;
    textPadding = tokens.getPrimaryValue();
    selectedLabelColor = selectedContentColor;
    selectedFocusLabelColor = selectedLabelColor;
    // Stands outside the alias chain: it is Primary, while the selected and active colors around
    // it are OnPrimary.
    indicatorColor = primaryColor;
    selectedHoverLabelColor = selectedFocusLabelColor;
    selectedPressedLabelColor = selectedHoverLabelColor;
    activeColor = selectedPressedLabelColor;
    activeFocusColor = activeColor;
    activeHoverColor = activeFocusColor;
    activePressedColor = activeHoverColor;
    activeIconColor = activePressedColor;
    surfaceContainerColor = ColorRole.SurfaceContainer;
    // Unselected, unselected-state, label and inactive colors chain back through
    // disabledContentColor and disabledColor, so all of them are OnSurfaceVariant.
    unselectedColor = disabledContentColor;
    unselectedFocusColor = unselectedColor;
    unselectedHoverColor = unselectedFocusColor;
    unselectedPressedColor = unselectedHoverColor;
    unselectedIconColor = unselectedPressedColor;
    unselectedLabelColor = unselectedIconColor;
    inactiveColor = unselectedLabelColor;
  }

  /**
   * Returns the [ColorRole] for the primary color
   */
  public final ColorRole getPrimaryColor() {
    return primaryColor;
  }

  /**
   * Returns the opacity for the focus layer
   */
  public final float getFocusLayerOpacity() {
    return focusLayerOpacity;
  }

  /**
   * Returns the [ColorRole] for the on surface color
   */
  public final ColorRole getOnSurfaceColor() {
    return onSurfaceColor;
  }

  /**
   * Returns the opacity for the hovering layer
   */
  public final float getHoverLayerOpacity() {
    return hoverLayerOpacity;
  }

  /**
   * Returns the opacity for the pressed layer
   */
  public final float getPressedLayerOpacity() {
    return pressedLayerOpacity;
  }

  /**
   * Returns the [ColorRole] for the disabled color
   */
  public final ColorRole getDisabledColor() {
    return disabledColor;
  }

  /**
   * Returns the opacity for the disabled icon
   */
  public final float getDisabledIconOpacity() {
    return disabledIconOpacity;
  }

  /**
   * Same token value as the focus and hover opacities and the text padding.
   */
  public final float getIconSize() {
    return iconSize;
  }

  public final float getContainerHeight() {
    return containerHeight;
  }

  /**
   * Resolves to OnPrimary through the alias chain rather than to a role of its own.
   */
  public final ColorRole getOutlineColor() {
    return outlineColor;
  }

  public final float getTextPadding() {
    return textPadding;
  }

}
