package unnamed

/**
 * The page a custom tab opens, with the title its share action sends along.
 */
data class CustomTabsConfig(val title: String, val url: String)
