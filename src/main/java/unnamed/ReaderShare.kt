/*
 * Mutable record of optional string fields describing a shared item; every field defaults to null,
 * and the data class supplies equality and copy.
 */
package unnamed

data class ReaderShare(
    var headline: String? = null,
    var shareLink: String? = null,
    var section: String? = null,
    var uniqueId: String? = null,
    var entitlements: String? = null,
    var byline: String? = null,
    var date: String? = null,
    var pageNum: String? = null,
    var archiveName: String? = null,
    var editionName: String? = null,
    var directConversion: String? = null
)
