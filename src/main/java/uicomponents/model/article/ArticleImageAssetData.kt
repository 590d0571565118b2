package uicomponents.model.article

import uicomponents.model.ImageAssetData

/**
 * An article image, read from the fields of its placeholder's data.
 */
data class ArticleImageAssetData(val placeholder: Placeholder) {
    val id: String?
        get() = placeholder.getValue<String?>("id")

    val aspect: Double?
        get() = placeholder.getValue<Double?>("aspect")

    val mimeType: String?
        get() = placeholder.getValue<String?>("mimeType")

    val caption: String
        get() = placeholder.getValue<String?>("caption") ?: ""

    val credit: String?
        get() = placeholder.getValue<String?>("credit")

    /** Wider than tall; an image without an aspect counts as portrait. */
    val isLandscape: Boolean
        get() = (aspect ?: 0.0) > 1.0

    /** The same image in the form the image url formatter takes. */
    fun toImageAssetData() = ImageAssetData(
        id,
        placeholder.getValue<String?>("fileName"),
        aspect,
        placeholder.getValue<Int?>("cropWidth"),
        placeholder.getValue<Int?>("offsetX"),
        placeholder.getValue<Int?>("offsetY"),
        placeholder.getValue<Double?>("zoom"),
        placeholder.getValue<Boolean?>("autoCrop"),
        mimeType
    )
}
