package unnamed;

// Boolean resource ids.
public abstract class ResourceIds {
    /**
     * Each value must match an id in the compiled resources, or lookups fail.
     */
    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int is_tablet = 2131034154;
}
