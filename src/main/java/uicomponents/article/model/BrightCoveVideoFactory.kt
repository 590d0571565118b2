/*
 * Builds a BrightCove video element from placeholder data, using the first present value among
 * ref, id and refId.
 */
package uicomponents.article.model

import uicomponents.model.article.BrightCoveVideo
import uicomponents.model.article.Placeholder

import unnamed.convertNumberBase

class BrightCoveVideoFactory : ElementFactory<BrightCoveVideo> {
    override fun create(
        placeholder: Placeholder,
    ): BrightCoveVideo? {
        val use = String::class.java.simpleName == "Integer"
        val videoRef = if (use) (placeholder.data["ref"] as Double?)?.toInt() as String?
            else placeholder.data["ref"] as String?
        val videoId = if (use) (placeholder.data["id"] as Double?)?.toInt() as String?
            else placeholder.data["id"] as String?
        val refId = if (use) (placeholder.data["refId"] as Double?)?.toInt() as String?
            else placeholder.data["refId"] as String?

        return when {
            // ref takes precedence over id, and id over refId; only refId is passed through
            // convertNumberBase(36). If all three are absent, refId!! throws, and a value that is
            // not a String fails its cast.
            videoRef != null -> BrightCoveVideo(ref = videoRef)
            videoId != null -> BrightCoveVideo(id = videoId)
            else -> BrightCoveVideo(ref = refId!!.convertNumberBase(36))
        }
    }
}
