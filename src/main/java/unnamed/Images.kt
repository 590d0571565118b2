package unnamed

/**
 * The featured images of a story, one per crop.
 */
data class Images(
    val landscape16x9: ImageData?,
    val landscape3x2: ImageData?,
    val portrait2x3: ImageData?,
    val square1x1: ImageData?,
)
