/*
 * Integer ids for the app's XML resources, kept as public static fields; each value is a fixed
 * number and no code here changes it.
 */
package unnamed;

public abstract class XmlResourceIds {
    public static int app_settings = 2132279298;
    public static int metro_widget_large_info = 2132279315;
    public static int metro_widget_medium_info = 2132279316;
    public static int metro_widget_small_info = 2132279317;
    public static int provider_paths = 2132279320;
    public static int remote_config_defaults = 2132279321;
}
