package au.com.obvelix.pubapps.core.utils.data

/**
 * Which source a repository reads first, and whether it falls back to the other.
 */
enum class FetchPolicy {
    RemoteFirst,
    LocalFirst,
    RemoteOnly,
    LocalOnly,
}
