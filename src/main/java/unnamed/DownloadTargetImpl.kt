package unnamed

/**
 * The download target the edition adapters create for a row.
 */
open class DownloadTargetImpl : DownloadTarget()
