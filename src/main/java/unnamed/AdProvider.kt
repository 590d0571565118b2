package unnamed

/**
 * Who serves the ads shown between stories.
 */
enum class AdProvider {
    STORIFYME,
    ADMANAGER,
    ADSENSE,
    CUSTOM;

    companion object {
        /** The provider whose name matches, ignoring case; null for a missing or unknown name. */
        fun fromName(name: String?): AdProvider? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
