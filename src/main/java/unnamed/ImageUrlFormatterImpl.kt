package unnamed

import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.core.network.Environment
import uicomponents.model.ImageAssetData

/**
 * Image URLs on the back end's image service: images/<id>?w=<width>&h=<height>, the height
 * following the image's aspect ratio when it has one.
 */
class ImageUrlFormatterImpl(private val environment: Environment) : ImageUrlFormatter {
    override fun toUrl(imageAssetData: ImageAssetData, width: Double, useFallback: Boolean): String {
        val id = imageAssetData.mediaId ?: return ""
        val w = ImageUrlFormatter.snapWidth(width)
        val h = imageAssetData.aspectRatio?.takeIf { it > 0 }?.let { w / it } ?: w
        return toUrlById(id, w, h)
    }

    override fun toUrlById(id: String, width: Double, height: Double): String =
        "${environment.endpoint}images/$id?w=${width.toInt()}&h=${height.toInt()}"
}
