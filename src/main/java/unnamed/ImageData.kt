package unnamed

/**
 * The crop settings of one image of a story.
 */
data class ImageData(
    val id: String?,
    val aspect: Double?,
    val cropWidth: Int?,
    val offsetX: Int?,
    val offsetY: Int?,
    val zoom: Double?,
    val autoCrop: Boolean?,
    val mimeType: String? = null,
)
