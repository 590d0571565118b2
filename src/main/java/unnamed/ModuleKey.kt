package unnamed

/**
 * Marks a Koin module as loaded under its bridge key.
 */
data class ModuleKey(val key: String)
