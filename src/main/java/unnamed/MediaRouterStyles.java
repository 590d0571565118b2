/*
 * Holds MediaRouter style identifiers for text appearances, themes, theme overlays and
 * route-button widgets. Each is a public static int that is not final, so any code can reassign it
 * and readers see whatever value is current.
 */
package unnamed;

public abstract class MediaRouterStyles {
    /**
     * Values are used as given; the text appearance entries run consecutively in name order.
     */
    public static int TextAppearance_MediaRouter_Dynamic_Body = 2132083881;
    public static int TextAppearance_MediaRouter_Dynamic_Body_Light = 2132083882;
    public static int TextAppearance_MediaRouter_Dynamic_Header = 2132083883;
    public static int TextAppearance_MediaRouter_Dynamic_Header_Light = 2132083884;
    public static int TextAppearance_MediaRouter_Dynamic_Metadata_PrimaryText = 2132083885;
    public static int TextAppearance_MediaRouter_Dynamic_Metadata_SecondaryText = 2132083886;
    public static int TextAppearance_MediaRouter_PrimaryText = 2132083887;
    public static int TextAppearance_MediaRouter_SecondaryText = 2132083888;
    public static int TextAppearance_MediaRouter_Title = 2132083889;
    /**
     * The light theme variants are not in name order: LightControlPanel has a higher value than
     * Light_DarkControlPanel.
     */
    public static int Theme_MediaRouter = 2132084048;
    public static int Theme_MediaRouter_Light = 2132084049;
    public static int Theme_MediaRouter_LightControlPanel = 2132084051;
    public static int Theme_MediaRouter_Light_DarkControlPanel = 2132084050;
    public static int ThemeOverlay_MediaRouter_Dark = 2132084200;
    public static int ThemeOverlay_MediaRouter_Light = 2132084201;
    public static int Widget_MediaRouter_Light_MediaRouteButton = 2132084656;
    public static int Widget_MediaRouter_MediaRouteButton = 2132084657;
}
