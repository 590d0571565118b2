package uicomponents.model.article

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
}
