package unnamed

import android.graphics.drawable.Drawable

/**
 * One partner read taken from a loaded ad: its texts and image under the request's asset keys.
 */
data class PartnerRead(
    val ad: Ad2,
    val title: String,
    val label: String,
    val sponsoredBy: String,
    val sponsorLabel: String?,
    val image: Drawable?,
    val imageUri: String?
) {
    /** The sponsor the reads are told apart by. */
    val sponsor: String get() = sponsoredBy
}
